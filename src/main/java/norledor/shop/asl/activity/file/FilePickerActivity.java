/*
 * Asks for external storage read and write permissions, scans for files with FileScannerTask once
 * they are granted, and shows the results in six tabbed lists. The task reports back through
 * scannerResult. That method sorts each file by MIME type and only then builds the fragments and
 * links the tab layout to the pager, so no tabs exist until the scan finishes. A denial opens a
 * dialog that can send the user to the system permission page.
 */
package norledor.shop.asl.activity.file;

import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import norledor.shop.asl.R;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.callback.OnTabSelectListener;
import norledor.shop.asl.domain.FileEntity;
import norledor.shop.asl.fragment.FilesFragment;
import norledor.shop.asl.widget.CustomSlidingTablayout;

import butterknife.BindView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class FilePickerActivity extends BaseCordinActivity implements FileScannerTask.FileScannerListener {
    @BindView(R.id.tabLayout)
    CustomSlidingTablayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private ArrayList<Fragment> fragmentList;
    @Override
    public void initClick() {

    }

    @Override
    public int setResLayout() {
        return R.layout.aty_file_picker;
    }
    private String[] perArr;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void allowData() {

        // Shows content right away; the file lists are added later by scannerResult.
        statusLayoutManager.showContent();

    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("文件查找");

        perArr = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        XXPermissions.with(this).permission(perArr).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // The activity itself is passed as the listener, so the task's result arrives in
                // scannerResult.
                new FileScannerTask(mContext, FilePickerActivity.this).execute();
            }

            @Override
            public void onDenied(final List<String> permissions, boolean never) {
                // cancelable(false) stops back presses and outside taps from dismissing it; a
                // handler is attached only to the positive button.
                new MaterialDialog.Builder(mContext)
                        .title("权限提醒")
                        .cancelable(false)
                        .content("为了让你能更好的体验本App,请允许获取基础的权限")
                        .negativeText("放弃")
                        .positiveText("允许")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Opens the settings page for the permissions that were denied, as
                                // passed into onDenied.
                                XXPermissions.startPermissionActivity(FilePickerActivity.this, permissions);
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void scannerResult(List<FileEntity> fileList) {
        // Each list feeds one tab. A file always goes into the all list and into at most one
        // category, since the checks form an else-if chain.
        List<FileEntity> mFileWordList = new ArrayList<>();
        List<FileEntity> mFileTxtList = new ArrayList<>();
        List<FileEntity> mFileExcelList = new ArrayList<>();
        List<FileEntity> mFilePdfList = new ArrayList<>();
        List<FileEntity> mFilePPTList = new ArrayList<>();
        List<FileEntity> mFileAllList = new ArrayList<>();

        for (FileEntity fileEntity : fileList) {
            mFileAllList.add(fileEntity);
            // Each candidate type is looked up from MimeTypeMap by extension. An extension it does
            // not know yields null, which equals never matches, so that branch is skipped. Files
            // that match no branch appear only in the all list.
            String fileType = fileEntity.getMimeType();
            if (fileType.equals(MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt"))) {
                mFileTxtList.add(fileEntity);
            } else if (fileType.equals(MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx"))) {
                // doc, docx and dotx go to the word list; ppt, pptx, potx and ppsx go to ppt; xls,
                // xlsx and xltx go to excel.
                mFileWordList.add(fileEntity);
            } else if (fileType.equals(MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc"))) {
                mFileWordList.add(fileEntity);
            } else if (fileType.equals(MimeTypeMap.getSingleton().getMimeTypeFromExtension("dotx"))) {
                mFileWordList.add(fileEntity);
            } else if (fileType.equals(MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf"))) {
                mFilePdfList.add(fileEntity);
            } else if (fileType.equals(MimeTypeMap.getSingleton().getMimeTypeFromExtension("ppt"))) {
                mFilePPTList.add(fileEntity);
            } else if (fileType.equals(MimeTypeMap.getSingleton().getMimeTypeFromExtension("pptx"))) {
                mFilePPTList.add(fileEntity);
            } else if (fileType.equals(MimeTypeMap.getSingleton().getMimeTypeFromExtension("potx"))) {
                mFilePPTList.add(fileEntity);
            } else if (fileType.equals(MimeTypeMap.getSingleton().getMimeTypeFromExtension("ppsx"))) {
                mFilePPTList.add(fileEntity);
            } else if (fileType.equals(MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls"))) {
                mFileExcelList.add(fileEntity);
            } else if (fileType.equals(MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx"))) {
                mFileExcelList.add(fileEntity);
            } else if (fileType.equals(MimeTypeMap.getSingleton().getMimeTypeFromExtension("xltx"))) {
                mFileExcelList.add(fileEntity);
            }
        }
        // A new fragment list is built on every call, with one fragment per list.
        fragmentList = new ArrayList<>();
        fragmentList.add(new FilesFragment(mFileAllList));
        fragmentList.add(new FilesFragment(mFileWordList));
        fragmentList.add(new FilesFragment(mFileTxtList));
        fragmentList.add(new FilesFragment(mFileExcelList));
        fragmentList.add(new FilesFragment(mFilePdfList));
        fragmentList.add(new FilesFragment(mFilePPTList));
        // Titles are matched to fragmentList by index, so both must keep the same order: all,
        // word, txt, excel, pdf, ppt.
        tabLayout.setViewPager(viewPager, new String[]{"全部", "word", "txt", "excel", "pdf", "ppt"}, this,
                fragmentList);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

    }
}
