package norledor.shop.asl.domain;

import java.util.Map;

/**
 * The result map Alipay's PayTask.payV2 hands back: resultStatus ("9000" paid, "8000" processing,
 * "6001" cancelled, ...), result (the text to verify) and memo.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if ("resultStatus".equals(key)) {
                resultStatus = rawResult.get(key);
            } else if ("result".equals(key)) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
