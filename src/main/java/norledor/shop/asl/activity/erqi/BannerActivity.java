/*
 * Turns typed text into a row of single-character cells, shown either upright or turned sideways,
 * and sends the text and the chosen orientation to TextPrintActivity for printing. Each edit
 * splits the text into mDataList, one string per char. The adapter reads isRota at bind time to
 * set each cell's rotation. The horizontal and vertical buttons act only when the trimmed text is
 * non-empty and the orientation really changes; they then rebuild the cells so every cell rebinds
 * at the new angle.
 */
package norledor.shop.asl.activity.erqi;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import norledor.shop.asl.R;
import norledor.shop.asl.TextPrintActivity;
import norledor.shop.asl.adapter.BaseRecyclerAdapter;
import norledor.shop.asl.adapter.BaseRecyclerHolder;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BannerActivity extends BaseCordinActivity {
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ed_content)
    EditText ed_content;
    @BindView(R.id.fl)
    LinearLayout fl;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_hor)
    LinearLayout tv_hor;
    @BindView(R.id.tv_ver)
    LinearLayout tv_ver;
    @BindView(R.id.sw_rcy)
    SwipeRecyclerView sw_rcy;
    private List<String> mDataList = new ArrayList<>();
    private BaseRecyclerAdapter<String> adapter;
    /**
     * false keeps cells upright and true turns each one 270 degrees. The same flag goes to the
     * print screen as "type".
     */
    private boolean isRota;

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() throws Throwable {
        setStatus(fl_main);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("打印");
        // The adapter must exist before the watcher is added, because the watcher notifies it on
        // every edit.
        textAdapter();
        ed_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Uses the untrimmed text, so typed spaces become cells. The orientation buttons
                // rebuild from trimmed text, so " ab" gives three cells while typing and two after
                // a toggle.
                if (text.length() > 0) {
                    toStringArray(text);
                } else {
                    mDataList.clear();
                    adapter.notifyDataSetChanged();
                }
                // The counter shows the raw length over 20; for example, "hello" reads "5/20".
                tv_content.setText(text.length() + "/20");

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initClick() {
        //打印
        UIHelper.preventRepeatedClick(tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed text as "obj" and isRota as "type". The print screen gets the
                // current orientation even when no button was pressed.
                startActivity(new Intent(mContext, TextPrintActivity.class).putExtra("obj",ed_content.getText().toString().trim()).putExtra("type",isRota));
            }
        });
        //横排
        UIHelper.preventRepeatedClick(tv_hor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = ed_content.getText().toString().trim();
                if (s.length() == 0) {
                    return;
                } else {
                    // isRota is flipped before toStringArray, so the rebind started there already
                    // sees the new angle.
                    if (isRota) {
                        isRota = false;
                        toStringArray(s);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        //竖排
        UIHelper.preventRepeatedClick(tv_ver, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = ed_content.getText().toString().trim();
                if (s.length() == 0) {
                    return;
                } else {
                    if (!isRota) {
                        isRota = true;
                        toStringArray(s);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }


    /**
     * A horizontal LinearLayoutManager lays the character cells side by side in one scrolling row.
     */
    private void textAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sw_rcy.setLayoutManager(linearLayoutManager);
        adapter = new BaseRecyclerAdapter<String>(mContext, mDataList, R.layout.layout_text) {
            @Override
            public void convert(BaseRecyclerHolder holder, String item, int position, boolean isScrolling) {
                TextView tv=holder.getView(R.id.tv);
                if (isRota){
                    // Rotation is set in both branches because a recycled view keeps the angle
                    // from its previous bind.
                    tv.setRotation(270);
                }else{
                    tv.setRotation(0);
                }
                tv.setText(item);
            }
        };
        sw_rcy.setAdapter(adapter);

    }

    /**
     * Each char becomes its own string, so "ab" gives ["a", "b"]. An empty string leaves the list
     * empty.
     */
    private void toStringArray(String s) {
        mDataList.clear();
        char[] chars = s.toCharArray();
        for (char c : chars) {
            mDataList.add("" + c);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public int setResLayout() {
        return R.layout.aty_banner;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
}
