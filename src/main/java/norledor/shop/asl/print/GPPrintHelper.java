/*
 * Reports whether the app's selected printer is usable: false when none is set or its device type
 * is unknown, true for JX without checks, and QuinApi's connection state for QY.
 */
package norledor.shop.asl.print;

import norledor.shop.asl.base.Constan;
import norledor.shop.asl.base.MainApplication;
import norledor.shop.asl.domain.Printer;

import com.landarix.printkit.QuinApi;

public class GPPrintHelper {
    public static boolean CheckPrintEnable() {
        Printer mPrint = MainApplication.getInstance().mPrint;
        if (mPrint == null) return false;
        switch (mPrint.getPrintDevice()) {
            case Constan.BLUEDEVICE.JX:
                return true;
            case Constan.BLUEDEVICE.QY:
                return QuinApi.isConnected();
            default:
                return false;
        }
    }
}
