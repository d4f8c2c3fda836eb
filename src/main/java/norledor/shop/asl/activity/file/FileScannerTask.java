package norledor.shop.asl.activity.file;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import norledor.shop.asl.domain.FileEntity;
import norledor.shop.asl.utils.FileUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Scans external storage (with its subdirectories) for documents off the main thread and hands the
 * list to the listener on the main thread. Only files whose MIME type is known are listed.
 */
public class FileScannerTask extends AsyncTask<Void, Void, List<FileEntity>> {
    private static final String[] TYPES = {"txt", "doc", "docx", "dotx", "pdf", "ppt", "pptx", "potx", "ppsx", "xls", "xlsx", "xltx"};
    private final FileScannerListener mListener;

    public interface FileScannerListener {
        void scannerResult(List<FileEntity> fileList);
    }

    public FileScannerTask(Context context, FileScannerListener listener) {
        this.mListener = listener;
    }

    @Override
    protected List<FileEntity> doInBackground(Void... voids) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        List<FileEntity> list = FileUtils.getFileListByDirPath(root, new FileSelectFilter(TYPES));
        Iterator<FileEntity> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getMimeType() == null) {
                iterator.remove();
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<FileEntity> fileEntities) {
        if (mListener != null) {
            mListener.scannerResult(fileEntities);
        }
    }
}
