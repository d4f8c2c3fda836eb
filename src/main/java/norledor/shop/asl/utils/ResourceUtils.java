/*
 * Reads a bundled asset file into a string through Util.readAll.
 */
package norledor.shop.asl.utils;

import android.content.Context;

import java.io.InputStream;

public class ResourceUtils {

    /**
     * 读取 assets 中的文件(如 user.json、province.json)为文本; 读取失败时返回 ""
     */
    public static String getOriginalFundData(Context context, String fileName) {
        // try-with-resources closes the asset stream whether reading succeeds or throws.
        try (InputStream in = context.getAssets().open(fileName)) {
            return Util.readAll(in);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
