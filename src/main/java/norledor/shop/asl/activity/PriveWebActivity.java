/*
 * Shows an agreement text chosen by the int "id" extra. allowData requests the agreement through
 * Api, then stores its content and sets the page title from the result. initView renders that
 * stored content as HTML into tv_text. Either error callback switches the layout to its error
 * state, while onCancel leaves it unchanged.
 */
package norledor.shop.asl.activity;

import android.widget.TextView;

import norledor.shop.asl.R;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindResultCallBack;
import norledor.shop.asl.domain.agree;
import norledor.shop.asl.utils.HtmlFromUtils;

import butterknife.BindView;

public class PriveWebActivity extends BaseCordinActivity {



    @BindView(R.id.tv_text)
    TextView tv_text;
    private int agreement;
    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        // The agreement id defaults to 0 when the extra is absent.
        agreement=getIntent().getIntExtra("id",0);
        new Api(mContext).getagreement(agreement, new RxDefindResultCallBack<agree>() {
            @Override
            public void success(String msg, agree object) {
                // Stores the content for initView to render; the title is set here directly from
                // the result.
                content=object.getContent();
                statusLayoutManager.showContent();
                setTitle(object.getTitle());
            }

            @Override
            public void error(String msg) {

                statusLayoutManager.showError();

            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                statusLayoutManager.showError();
            }

            // A cancelled request changes nothing, so the loading state shown at the start of
            // allowData stays on screen.
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }

        });
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_spe_text;
    }

    private String content;
    @Override
    public void initView() throws com.tamic.novate.Throwable {
        setStatus(fl_main);
        // Renders the content saved by the success callback; until that callback has run, content
        // is null.
        HtmlFromUtils.setTextFromHtml2(mContext,tv_text,content);
    }

    @Override
    public void initClick() {

    }
}
