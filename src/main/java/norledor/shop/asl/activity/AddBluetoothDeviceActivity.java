/*
 * Lets the user find a Bluetooth printer and connect to it. Once location permissions are granted,
 * it registers a broadcast receiver and starts discovery. Found devices that are imaging-class and
 * not yet bonded fill one list. Bonded devices whose names contain "301" fill a second list.
 * Tapping a row, or scanning a QR code whose text after "=" becomes a colon-separated MAC address,
 * passes an address to QuinApi.connect. On success it fills the shared printer record on mApp,
 * finishes CheckBlueToolActivity if it is open, and closes this screen. onDestroy stops discovery
 * and unregisters the receiver only if it was registered.
 */
package norledor.shop.asl.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.ActivityCollector;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.Constan;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.logger.Logger;
import com.landarix.printkit.QuinApi;
import com.landarix.printkit.printer.Printer;
import com.xuexiang.xqrcode.XQRCode;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class AddBluetoothDeviceActivity extends BaseCordinActivity {
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    @BindView(R.id.sw_rcy_his)
    SwipeRecyclerView sw_rcy_his;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.pbr)
    ProgressBar pbr;
    @BindView(R.id.rl_scan)
    RelativeLayout rl_scan;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_text_his)
    TextView tv_text_his;
    @BindView(R.id.tv_text_new)
    TextView tv_text_new;
    @BindView(R.id.img_scan)
    ImageView img_scan;

    /**
     * Backs the new-device list over deviceList; the receiver asks adapter.getList() whether a
     * device is already shown before adding it to deviceList.
     */
    private BaseRecyclerAdapter<BluetoothDevice> adapter;
    /**
     * Rebuilt by initRcyHis on every getDeviceList call, each time over the fresh HisdeviceList
     * that call creates.
     */
    private BaseRecyclerAdapter<BluetoothDevice> DeviceHisadapter;
    private List<BluetoothDevice> deviceList = new ArrayList<>();
    private List<BluetoothDevice> HisdeviceList = new ArrayList<>();
    private String[] perArr;

    /**
     * Stays null until initBluetooth runs after the permission grant, and stays null on hardware
     * without Bluetooth; discoveryDevice, onDestroy and the QR path check it for null.
     */
    private BluetoothAdapter mBluetoothAdapter;


    /**
     * The device last tapped in either list; connectQY(BluetoothDevice) reads its name and address
     * in onConnected.
     */
    private BluetoothDevice selectedDevice;
    private boolean isConnected = false;
    /**
     * Set only after both registerReceiver calls, so when permission is denied onDestroy does not
     * unregister a receiver that was never registered.
     */
    private boolean isReceiverRegistered = false;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_add_blue;
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, AddBluetoothDeviceActivity.this,null);
        setTitle("蓝牙设备");
        tv_right.setText("连接问题");
        tv_right.setVisibility(View.VISIBLE);
        initRcy();
        // Receiver registration and initBluetooth run only in onGranted, so nothing scans until
        // both location permissions are granted.
        perArr = new String[]{
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"
        };
        //动态获取权限
        XXPermissions.with(this)
                // 申请多个权限
                .permission(perArr)
                // 添加权限请求回调
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The same receiver is registered under two filters; the single
                        // unregisterReceiver call in onDestroy removes both registrations.
                        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                        registerReceiver(mFindBlueToothReceiver, filter);
                        IntentFilter stateFilter = new IntentFilter();
                        stateFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);//搜索结束
                        stateFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//状态改变
                        stateFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);//配对状态 连接状态
                        registerReceiver(mFindBlueToothReceiver, stateFilter);
                        isReceiverRegistered = true;
                        initBluetooth();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // On denial only this dialog appears: the positive button opens the app's
                        // permission settings, the negative button has no callback, and Bluetooth
                        // is never set up.
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
                        builder.title("权限提醒").cancelable(false).content("为了让你能更好的体验本App,请允许获取基础的权限")
                                .negativeText("放弃")
                                .positiveText("允许")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        //跳转到应用程序页面 授权该应用权限
                                        XXPermissions.startPermissionActivity(AddBluetoothDeviceActivity.this, permissions);
                                    }
                                }).show();
                    }
                });
    }


    @Override
    public void initClick() {
        //单击防重复
        UIHelper.preventRepeatedClick(rl_scan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deviceList is assigned at declaration and never reassigned, so this clears the
                // results of the previous scan before a new one starts.
                if (deviceList!=null){
                    deviceList.clear();
                    adapter.notifyDataSetChanged();
                }
                discoveryDevice();
            }
        });
        //单击防重复
        UIHelper.preventRepeatedClick(tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext,BlueConnectActivity.class));
            }
        });
        //单击防重复
        UIHelper.preventRepeatedClick(img_scan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 4001 is matched in onActivityResult to read the decoded QR text.
                XQRCode.startScan(AddBluetoothDeviceActivity.this,4001);
            }
        });
    }

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    private void initRcy() {
        sw_rcy.setNestedScrollingEnabled(false);
        sw_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is kept in a field so the receiver and the scan button can refresh it after
        // changing deviceList.
        sw_rcy.setAdapter(adapter = new BaseRecyclerAdapter<BluetoothDevice>(mContext, deviceList, R.layout.bluetooth_device_name_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, BluetoothDevice item, int position, boolean isScrolling) {
                holder.setText(R.id.tv_text, item.getName() + "\n" + item.getAddress());
                // Any name containing "301" is shown as "ASL-301"; other names, or none, are shown
                // as they are.
                if(item.getName() != null && item.getName().contains("301")){
                    holder.setText(R.id.tv_text, "ASL-301"  + "\n" + item.getAddress());
                }else {
                    holder.setText(R.id.tv_text, item.getName() + "\n" + item.getAddress());
                }
                holder.setViewClickLisenter(R.id.tv_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The scan is stopped before connecting, and the loading indicator stays
                        // up until a connectQY callback hides it.
                        mBluetoothAdapter.cancelDiscovery(); //停止查找蓝牙设备
                        UIHelper.showLoading(mContext);
                        // selectedDevice must be set before connectQY, because its success
                        // callback reads the name and address from this field.
                        selectedDevice = item;
                        connectQY(item);
                    }
                });
            }
        });
    }

    /**
     * Builds the history-list adapter, adding view as a header when it is not null; the name is
     * read without a null check, so this relies on getDeviceList adding only devices that have a
     * name.
     */
    private void initRcyHis(View view) {
        sw_rcy_his.setNestedScrollingEnabled(false);
        sw_rcy_his.setLayoutManager(new LinearLayoutManager(mContext));
        DeviceHisadapter = new BaseRecyclerAdapter<BluetoothDevice>(mContext, HisdeviceList, R.layout.bluetooth_device_name_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, BluetoothDevice item, int position, boolean isScrolling) {
                if(item.getName().contains("301")){
                    holder.setText(R.id.tv_text, "ASL-301"  + "\n" + item.getAddress());
                }else {
                    holder.setText(R.id.tv_text, item.getName() + "\n" + item.getAddress());
                }
                holder.setViewClickLisenter(R.id.tv_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBluetoothAdapter.cancelDiscovery(); //停止查找蓝牙设备
                        selectedDevice = item;
                        UIHelper.showLoading(mContext);
                        item.getName();
                        connectQY(item);
                    }
                });
            }
        };
        // getDeviceList passes null, so no header is added on that path.
        if (view != null) {
            sw_rcy_his.addHeaderView(view);
        }
        sw_rcy_his.setAdapter(DeviceHisadapter);
    }

    /**
     * 获取本地连接过的设备
     */
    protected void getDeviceList() {
        // A new list on every call; initRcyHis then wraps it in a new adapter rather than
        // refreshing the old one.
        HisdeviceList = new ArrayList<>();
        Set<BluetoothDevice> pairedDevice = mBluetoothAdapter.getBondedDevices();
        // An empty bonded set shows the no-history text; if bonded devices exist but none match
        // the name filter, the list is empty and the text is left as it was.
        if (pairedDevice.size() > 0) {
            Collections.reverse(HisdeviceList);
            for (BluetoothDevice device : pairedDevice) {
                // With bonded devices "X301" and "Headset", the list holds only "X301".
                if (device.getName() != null && device.getName().contains("301")) {
                    HisdeviceList.add(device);
                }
            }
        } else {
            tv_text_his.setText("没有历史设备");
        }
        initRcyHis(null);
    }



    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.e(action);
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Only devices whose major class is imaging, the class printers report, are
                // listed; any other device found is dropped.
                if (device.getBluetoothClass().getMajorDeviceClass() != BluetoothClass.Device.Major.IMAGING) {
                    return;
                }
                // Bonded devices are left out here because getDeviceList already shows them in the
                // history list.
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    return;
                }
                // ACTION_FOUND can arrive more than once for the same device during a scan;
                // BluetoothDevice equality compares addresses, so repeats are not added.
                if (!adapter.getList().contains(device)) {
                    //搜索到新设备
                    deviceList.add(device);
                    adapter.notifyDataSetChanged();
                }
            }
            //扫描结束
            else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // The end of discovery is the only place the scan UI is reset after
                // discoveryDevice sets it.
                setState(false);
            }
            //配对状态变化
            else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.d("aaa","device name: "+device.getName());
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                // Only BOND_NONE, for example when pairing fails or is refused, hides the loading
                // indicator; the other states are only logged.
                switch (state) {
                    case BluetoothDevice.BOND_NONE:
                        UIHelper.hideLoading();
                        Log.d("aaa","BOND_NONE 删除配对");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.d("aaa","BOND_BONDING 正在配对");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.d("aaa","BOND_BONDED 配对成功");
                        break;
                }
            }

        }
    };

    /**
     * 初始化蓝牙
     */
    private void initBluetooth() {
        //获取本地蓝牙适配器，即蓝牙设备
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null default adapter means the hardware has no Bluetooth, so the scan UI is reset and
        // a message is shown.
        if (mBluetoothAdapter == null) {
            setState(false);
            UIHelper.showMsg(mContext, "抱歉,该设备不支持蓝牙");
        } else {
            // When Bluetooth is off, the system prompt is shown, and scanning and history loading
            // wait for onActivityResult with Constan.BLUE.REQUESTBLUE.
            if (!mBluetoothAdapter.isEnabled()) {
                //弹出对话框提示打开蓝牙
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, Constan.BLUE.REQUESTBLUE);
            } else {
                discoveryDevice();
                getDeviceList();
            }
        }
    }

    /**
     * 搜索蓝牙设备
     */
    private void discoveryDevice() {
        // No adapter: no Bluetooth, or the location permission was not granted.
        if (mBluetoothAdapter == null) return;
        // Turns the scanning UI on; only the ACTION_DISCOVERY_FINISHED broadcast turns it off
        // again.
        setState(true);
        // Cancelling an ongoing scan first means each press of the button starts discovery over.
        if (mBluetoothAdapter.isDiscovering()) {//如果正在搜索
            mBluetoothAdapter.cancelDiscovery();//取消蓝牙查询
        }
        mBluetoothAdapter.startDiscovery();//开始扫描
    }

    /**
     * While scanning, the scan button is disabled with the grey outline, the progress bar shows
     * and ll_add is hidden; false reverses all four.
     */
    private void setState(boolean isScan) {
        if (isScan) {
            rl_scan.setEnabled(false);
            rl_scan.setBackground(getDrawable(R.drawable.shape_gray_oval_line));
            pbr.setVisibility(View.VISIBLE);
            ll_add.setVisibility(View.GONE);
        } else {
            rl_scan.setEnabled(true);
            rl_scan.setBackground(getDrawable(R.drawable.shape_blue_oval_line));
            pbr.setVisibility(View.GONE);
            ll_add.setVisibility(View.VISIBLE);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constan.BLUE.REQUESTBLUE) {
            if (resultCode == RESULT_OK) { //打开蓝牙
                discoveryDevice();
                getDeviceList();
            } else {
                // The user declined to turn Bluetooth on: the scan UI is reset and a notice dialog
                // is shown.
                setState(false);
                MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
                builder.title("提醒").cancelable(false).content("蓝牙没有开启").positiveText("好的")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        } else if (requestCode == 4001 && data != null) {
            // Any exception while reading the scan result ends the handling without a message.
            try {
                Bundle extras = data.getExtras();
                if (extras == null) {
                    return;
                }
                // result_type 1 carries the decoded text in result_data; result_type 2 only shows
                // a failure message.
                if (extras.getInt("result_type") == 1) {
                    String result = extras.getString("result_data");
                    if (mBluetoothAdapter != null) mBluetoothAdapter.cancelDiscovery(); //停止查找蓝牙设备
                    Logger.e(result);
                    if (result.contains("=")) {
                        // arr[1] is the text between the first and second "=", e.g.
                        // "mac=001122AABBCC" gives "001122AABBCC".
                        String[] arr = result.split("=");
                        if(arr[1] != null && !TextUtils.isEmpty(arr[1])){
                            if (arr.length>0){
                                // 每两个字符插入冒号，拼成MAC地址
                                String mac = arr[1];
                                String macStr = "";
                                // Joins two-character groups with colons: "001122AABBCC" becomes
                                // "00:11:22:AA:BB:CC:". The length must be even, or substring
                                // throws and handling stops in the catch.
                                for (int i=0;i<mac.length();i=i+2){
                                    String deviceCode = mac.substring(i,i+2);
                                    macStr = macStr + deviceCode + ":";
                                }
                                // Drops the trailing colon left by the loop.
                                macStr = macStr.substring(0, macStr.length() - 1);
                                Logger.e(macStr);
                                // Calls the String overload, because no BluetoothDevice exists for
                                // a scanned address.
                                connectQY(macStr);
                            }
                        }
                    }
                } else if (extras.getInt("result_type") == 2) {
                    UIHelper.showMsg(mContext, "查找失败");
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Discovery through QuinApi instead of the system broadcast: each found device is appended to
     * deviceList directly, without the class, bond or duplicate checks the receiver applies.
     */
    public void scan(View v) {
        QuinApi.startDiscovery(new QuinApi.PrinterDiscoveryListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFound(BluetoothDevice mDevice, int mRssi, String mScanRecord) {
                deviceList.add(mDevice);
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Connects to a device picked from a list; it reads selectedDevice, so selectedDevice must be
     * set to the same device before this call.
     */
    private void connectQY(BluetoothDevice device) {
        // UI work in these callbacks goes through runOnUiThread, so it runs on the main thread
        // whichever thread QuinApi calls back on.
        QuinApi.connect(device.getAddress(), new Printer.ConnectStateChangeListener() {
            @Override
            public void onConnected() {
                // mApp.mPrint is created on the first connection and reused afterwards;
                // printDevice is always set to "301" here.
                if(mApp.mPrint == null){
                    mApp.mPrint = new norledor.shop.asl.domain.Printer();
                }
                mApp.mPrint.setPrintDevice("301");
                mApp.mPrint.setName(selectedDevice.getName());
                mApp.mPrint.setMacAddress(selectedDevice.getAddress());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UIHelper.hideLoading();
                        UIHelper.showMsg(mContext,"连接成功");
                        mApp.QyPrint();
                    }
                });
                // Closes CheckBlueToolActivity if it is open, then this screen, so neither stays
                // on the back stack after a connection.
                CheckBlueToolActivity checkBlueToolActivity = ActivityCollector.getActivity(CheckBlueToolActivity.class);
                if (checkBlueToolActivity!=null){
                    checkBlueToolActivity.finish();
                }
                finish();
            }

            @Override
            public void onConnectFailed() {
                // On failure the screen stays open, so the user can pick another device or try
                // again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UIHelper.hideLoading();
                        UIHelper.showMsg(mContext,"连接失败");
                    }
                });
            }

            @Override
            public void onDisconnected() {
            }
        });
    }

    /**
     * Used for QR-scanned addresses; with no device object to read, the stored name is the fixed
     * "301" and the address is macStr itself.
     */
    private void connectQY(String macStr) {
        QuinApi.connect(macStr, new Printer.ConnectStateChangeListener() {
            @Override
            public void onConnected() {
                if(mApp.mPrint == null){
                    mApp.mPrint = new norledor.shop.asl.domain.Printer();
                }

                mApp.mPrint.setPrintDevice("301");
                mApp.mPrint.setName("301");
                mApp.mPrint.setMacAddress(macStr);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UIHelper.hideLoading();
                        UIHelper.showMsg(mContext,"连接成功");
                        mApp.QyPrint();
                    }
                });
                CheckBlueToolActivity checkBlueToolActivity = ActivityCollector.getActivity(CheckBlueToolActivity.class);
                if (checkBlueToolActivity!=null){
                    checkBlueToolActivity.finish();
                }
                finish();
            }

            @Override
            public void onConnectFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UIHelper.hideLoading();
                        UIHelper.showMsg(mContext,"连接失败");
                    }
                });
            }

            @Override
            public void onDisconnected() {
            }
        });
    }


    /**
     * Discovery runs for the whole system unless it is cancelled, so it is stopped here; the
     * isReceiverRegistered check avoids the exception unregisterReceiver throws for a receiver
     * that was never registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
         if (mBluetoothAdapter!=null){
             mBluetoothAdapter.cancelDiscovery();
         }
         if (mFindBlueToothReceiver!=null && isReceiverRegistered){
             unregisterReceiver(mFindBlueToothReceiver);
        }
    }
}
