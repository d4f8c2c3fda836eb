/*
 * Robolectric tests of the study features: OCR, translation, photo question search and the mistake
 * book. Each test starts signed in on HomeActivity against a new BackendServer whose test user is
 * marked certified through cardAudit. Pictures are made during the run. photo() draws text lines
 * into a PNG in a temporary folder, and that path is fed either to the album picker through
 * pickerReturns or to the camera through the standin.camera.image property that cropFromCamera
 * depends on. Printing uses connectPrinter and the tap/press helpers shared from PoemJobsTest, and
 * each print ends by counting the rasters the Asl301Printer received. Native graphics and a fixed
 * screen configuration make the drawn text render with real fonts.
 */
package norledor.shop.asl;

import static norledor.shop.asl.AppHarness.click;
import static norledor.shop.asl.AppHarness.next;
import static norledor.shop.asl.AppHarness.waitFor;
import static norledor.shop.asl.AppHarness.withText;
import static norledor.shop.asl.PoemJobsTest.connectPrinter;
import static norledor.shop.asl.PoemJobsTest.dialogButton;
import static norledor.shop.asl.PoemJobsTest.page;
import static norledor.shop.asl.PoemJobsTest.press;
import static norledor.shop.asl.PoemJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import norledor.shop.asl.activity.CuotiListActivity;
import norledor.shop.asl.activity.HomeActivity;
import norledor.shop.asl.activity.NewPrintImageActivity;
import norledor.shop.asl.activity.OcrActivity;
import norledor.shop.asl.activity.SaveCuotiActivity;
import norledor.shop.asl.activity.ShowAnswerActivity;
import norledor.shop.asl.activity.ShowAnswerDetailActivity;
import norledor.shop.asl.activity.ShowAnswerListActivity;
import norledor.shop.asl.utils.JsonUtil;
import standin.backend.BackendServer;
import standin.printer.Asl301Printer;

/**
 * OCR, translation, photo question search, the mistake book, and the
 * answer screens nothing starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StudyJobsTest {
    /**
     * Assertions look for fragments of these lines in recognized and returned text, so changing a
     * line means changing those checks too.
     */
    private static final String[] QUESTION = {"鸡兔同笼,共有10个头,", "28只脚,问鸡和兔各有几只?"};
    private static final String[] POEM = {"床前明月光,疑是地上霜。", "举头望明月,低头思故乡。"};
    private BackendServer server;
    private HomeActivity home;
    /**
     * Every picture made by photo() is written into this folder, which is created anew for each
     * test.
     */
    private File photos;

    @Before
    public void start() throws Exception {
        // photo search needs a certified user, which the data has none of
        server = AppHarness.backend(acc -> AppHarness.testUser(acc).addProperty("cardAudit", 1));
        home = AppHarness.signIn();
        // The album picker and the camera screen both need these permissions granted before they
        // are opened.
        PrintJobs.grantStorageAndCamera();
        photos = Files.createTempDirectory("photos").toFile();
    }

    @After
    public void stop() {
        System.clearProperty("asl.api.base");
        System.clearProperty("standin.camera.image");
        server.stop();
    }

    /** A picture in the user's album: these lines drawn large, black on white, inside the crop frame. */
    private String photo(String... lines) throws Exception {
        // The height grows 64 px per line on top of 120 px. Two lines give a 720×248 bitmap, with
        // baselines at y=100 and y=164, starting 100 px from the left.
        Bitmap picture = Bitmap.createBitmap(720, 120 + 64 * lines.length, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(40);
        for (int i = 0; i < lines.length; i++) canvas.drawText(lines[i], 100, 100 + 64 * i, paint);
        File to = File.createTempFile("photo", ".png", photos);
        try (FileOutputStream out = new FileOutputStream(to)) {
            // PNG is lossless, so the quality argument 100 has no effect on the file.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return to.getPath();
    }

    /** Answers the picker the activity opened last with this picture. */
    private static void pickerReturns(Activity from, String path) {
        // The for-result record is taken first. If the same intent also heads the plain
        // started-activity queue it is removed there too, so a later next() does not return the
        // picker. The chosen picture then comes back as RESULT_OK in PictureSelector's result
        // extras.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        Intent picker = shadowOf(from).peekNextStartedActivity();
        if (picker != null && picker.filterEquals(asked.intent)) shadowOf(from).getNextStartedActivity();
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        shadowOf(from).receiveResult(asked.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(media))));
        AppHarness.step();
    }

    private static String text(Activity a, int id) {
        // Gives an empty string when the view is not there yet, so contains checks can poll
        // without a NullPointerException.
        TextView tv = a.findViewById(id);
        return tv == null ? "" : tv.getText().toString();
    }

    @Test
    public void textReadFromAlbumPictureAndFromCropIsShownAndPrinted() throws Exception {
        Asl301Printer printer = connectPrinter("StudyJobsTest-ocr");
        click(home.findViewById(R.id.rl_ocr));
        // rl_ocr opens a source dialog, and "相册" chooses the album, whose picker pickerReturns
        // then answers.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        pickerReturns(home, photo(POEM));
        // Upload and recognition run before OcrActivity starts, so the test waits for the start
        // rather than for the next() call.
        assertTrue(waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 10000));
        Activity ocr = next(home);
        assertTrue(waitFor(() -> text(ocr, R.id.tv_brief).contains("床前明月光"), 10000));
        // The recognized text is the failure message, so a wrong reading shows what was read.
        assertTrue(text(ocr, R.id.tv_brief), text(ocr, R.id.tv_brief).contains("低头思故乡"));
        EditText brief = ocr.findViewById(R.id.tv_brief);
        float size = brief.getTextSize();
        click(ocr.findViewById(R.id.rl_font_add));
        assertTrue(brief.getTextSize() > size);
        // The edited text is what goes to print: the preview's tv_right sends it, and exactly one
        // raster must arrive.
        brief.setText("床前明月光");
        click(ocr.findViewById(R.id.rl_print));
        Activity preview = next(ocr);
        click(preview.findViewById(R.id.tv_right));
        assertTrue(waitFor(() -> printer.getRasters().size() == 1, 15000));

        // the crop screen's OCR action reads the cut part of a photographed page
        System.setProperty("standin.camera.image", photo(QUESTION));
        Activity crop = cropFromCamera();
        click(crop.findViewById(R.id.ll_option3));
        assertTrue(waitFor(() -> shadowOf(crop).peekNextStartedActivity() != null, 10000));
        Activity ocr2 = next(crop);
        assertTrue(waitFor(() -> text(ocr2, R.id.tv_brief).contains("鸡兔同笼"), 10000));
        assertTrue(text(ocr2, R.id.tv_brief), text(ocr2, R.id.tv_brief).contains("各有几只"));
    }

    /** Home's photo search: the camera stand-in takes standin.camera.image, the crop screen opens. */
    private Activity cropFromCamera() {
        // The crop screen is started from home, not from the camera activity, so both next() calls
        // take home.
        click(home.findViewById(R.id.rl_sou));
        Activity camera = next(home);
        tap(camera.getWindow().getDecorView(), "拍照");
        return next(home);
    }

    @Test
    public void translationIsShownAndPrintedAndEmptyTextRefused() throws Exception {
        Asl301Printer printer = connectPrinter("StudyJobsTest-translate");
        click(home.findViewById(R.id.ll_eng));
        Activity tr = next(home);
        // Searching with empty content must be refused with the "内容不可以为空" dialog, which is closed
        // with "好的" before going on.
        click(tr.findViewById(R.id.img_search));
        assertTrue(AppHarness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("内容不可以为空"));
        dialogButton("好的");
        click(tr.findViewById(R.id.rl_yz));
        // Choosing "中英" in the language dialog sets the direction, and tv_lg1 must show it.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "中英");
        assertEquals("中英", text(tr, R.id.tv_lg1));
        ((EditText) tr.findViewById(R.id.ed_content)).setText("你好");
        press(tr.findViewById(R.id.img_search));
        // The backend returns "hello" for "你好", with the original shown in tv_yw.
        assertTrue(waitFor(() -> "hello".equals(text(tr, R.id.tv_fy)), 10000));
        assertEquals("你好", text(tr, R.id.tv_yw));
        click(tr.findViewById(R.id.rl_print));
        Activity preview = next(tr);
        click(preview.findViewById(R.id.tv_right));
        assertTrue(waitFor(() -> printer.getRasters().size() == 1, 15000));
    }

    @Test
    public void failedTranslationAndOcrEndTheirLoadingAndSaySo() throws Exception {
        click(home.findViewById(R.id.ll_eng));
        Activity tr = next(home);
        ((EditText) tr.findViewById(R.id.ed_content)).setText("xyz");
        // "xyz" yields a reply with no result, which must end in the "没有内容" dialog, not a
        // lingering loading indicator.
        press(tr.findViewById(R.id.img_search));
        // a reply that finds nothing: its dialog shows and the loading is gone
        assertTrue(waitFor(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "没有内容") != null, 10000));
        assertFalse(PoemJobsTest.loadingShown());
        dialogButton("好的");
        // no network: the loading closes and the user is told
        String picture = upload(photo(POEM));
        AppHarness.network(server, false);
        press(tr.findViewById(R.id.img_search));
        assertTrue(waitFor(() -> !PoemJobsTest.loadingShown(), 10000));
        assertEquals("网络连接出错", ShadowToast.getTextOfLatestToast());
        // the OCR screen shows the error view instead of loading for ever, and says so
        ShadowToast.reset();
        Activity ocr = AppHarness.start(new Intent(home, OcrActivity.class).putExtra("imgaddress", picture));
        assertTrue(waitFor(() -> withText(ocr.getWindow().getDecorView(), "重新加载") != null, 10000));
        assertEquals("网络连接出错", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoSearchShowsHitsSavesTheMistakeAndPrintsChosenSections() throws Exception {
        Asl301Printer printer = connectPrinter("StudyJobsTest-search");
        System.setProperty("standin.camera.image", photo(QUESTION));
        Activity crop = cropFromCamera();
        // ll_option1 searches for the cropped question, and the detail screen's result group only
        // exists once results have come back.
        click(crop.findViewById(R.id.ll_option1));
        assertTrue(waitFor(() -> shadowOf(crop).peekNextStartedActivity() != null, 10000));
        ShowAnswerDetailActivity detail = (ShowAnswerDetailActivity) next(crop);
        assertTrue(waitFor(() -> detail.findViewById(R.id.rg) != null, 10000));
        RadioGroup rg = detail.findViewById(R.id.rg);
        assertEquals(1, rg.getChildCount());
        WebView web = detail.findViewById(R.id.webview);
        // The single hit is loaded by its id q0001 and subject 2, both carried in the page URL.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&id=q0001&subject=2"));

        // the size goes up to 21 and comes down again
        for (int i = 0; i < 7; i++) press(detail.findViewById(R.id.ll_fun4));
        // Seven increases bring the size to 21, so this decrease leaves it at 20, the fontSize the
        // print query below carries. The page applies it by loading javascript:fontSub().
        press(detail.findViewById(R.id.ll_fun3));
        assertEquals("javascript:fontSub()", shadowOf(web).getLastLoadedUrl());

        click(detail.findViewById(R.id.ll_fun1));
        Activity save = next(detail);
        // The save screen preselects rb_sub_sx, following the question's subject 2.
        assertTrue(((RadioButton) save.findViewById(R.id.rb_sub_sx)).isChecked());
        click(save.findViewById(R.id.tv_save));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存错题成功") != null, 10000));
        dialogButton("好的");
        // Confirming the success dialog finishes the save screen.
        assertTrue(save.isFinishing());

        press(detail.findViewById(R.id.img_right));
        Dialog sections = ShadowDialog.getLatestDialog();
        // After rl_5 and confirm, the chosen sections reach NewPrintImageActivity as the "obj"
        // query, here four wrapper names followed by the size set above.
        click(sections.findViewById(R.id.rl_5));
        click(sections.findViewById(R.id.tv_comfirm));
        NewPrintImageActivity print = (NewPrintImageActivity) next(detail);
        String query = print.getIntent().getStringExtra("obj");
        assertTrue(query, query.endsWith("&select=topic-wrapper,attendance-wrapper,analyse-wrapper,method-wrapper&fontSize=20"));
        WebView printWeb = print.findViewById(R.id.webview);
        ((NewPrintImageActivity.JsInterFace) shadowOf(printWeb).getJavascriptInterface("android"))
                .showBitmap(JsonUtil.toJsonString(Arrays.asList(page(60), page(140))));
        // The "android" JS bridge is called directly with the two pages from page(60) and
        // page(140). flex must then hold two children, and printing yields two rasters.
        assertTrue(waitFor(() -> ((ViewGroup) print.findViewById(R.id.flex)).getChildCount() == 2, 5000));
        click(print.findViewById(R.id.tv_right));
        assertTrue(waitFor(() -> printer.getRasters().size() == 2, 15000));

        // back from a search result goes to the camera again
        detail.onBackPressed();
        // Backing out of a search result starts TuFragmentActivity from home, returning the user
        // to the camera.
        assertTrue(shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith("TuFragmentActivity"));
    }

    @Test
    public void mistakeBookSearchesBySubjectSavesAndOpensTheList() throws Exception {
        click(home.findViewById(R.id.ll_cuotiben));
        Activity book = next(home);
        // The subject cards only exist once the book's counts have loaded.
        assertTrue(waitFor(() -> withText(book.getWindow().getDecorView(), "语文") != null, 10000));
        // 拍照搜题 on the 语文 card: the photo is uploaded and searched, the subject goes along
        tap(book.getWindow().getDecorView(), "语文");
        // "拍照搜题" on the 语文 card opens the picker, and the subject of the card travels with the
        // search.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照搜题");
        pickerReturns(book, photo(QUESTION));
        assertTrue(waitFor(() -> shadowOf(book).peekNextStartedActivity() != null, 10000));
        ShowAnswerActivity answer = (ShowAnswerActivity) next(book);
        assertTrue(waitFor(() -> AppHarness.texts(answer.getWindow().getDecorView()).contains("鸡6只,兔4只"), 10000));
        click(answer.findViewById(R.id.ll_fun1));
        Activity save = next(answer);
        // rb_sub_yw is preselected because the search began from the 语文 card.
        assertTrue(((RadioButton) save.findViewById(R.id.rb_sub_yw)).isChecked());
        click(save.findViewById(R.id.tv_save));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存错题成功") != null, 10000));
        dialogButton("好的");

        // the book counts it under 语文; 进入错题本 opens that subject's list page
        press(home.findViewById(R.id.ll_cuotiben));
        Activity book2 = next(home);
        assertTrue(AppHarness.texts(book2.getWindow().getDecorView()).toString(),
                waitFor(() -> withText(book2.getWindow().getDecorView(), "共1题") != null, 10000));
        tap(book2.getWindow().getDecorView(), "语文");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "进入错题本");
        CuotiListActivity list = (CuotiListActivity) next(book2);
        WebView web = list.findViewById(R.id.webview);
        // The 语文 list loads with type=1, and applying rb_skill_get in the filter screen reloads it
        // with grasp=3.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&type=1"));
        click(list.findViewById(R.id.tv_right));
        Activity choose = next(list);
        click(choose.findViewById(R.id.rb_skill_get));
        click(choose.findViewById(R.id.tv_yes));
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("&grasp=3&"));

        // the page hands over the tapped mistake
        ((CuotiListActivity.JsInterFace) shadowOf(web).getJavascriptInterface("android"))
                .toDetail("[{\"resultId\":\"q0001\",\"ID\":1,\"Subject\":2}]", 0);
        // toDetail with index 0 opens the first entry, and its resultId and Subject become the
        // detail URL's id and subject.
        ShowAnswerDetailActivity detail = (ShowAnswerDetailActivity) next(list);
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("&id=q0001&subject=2"));
        detail.onBackPressed();
        // A detail opened from the list starts nothing from home when closed, unlike a search
        // result.
        assertNull(shadowOf(home).getNextStartedActivity());

        tap(book2.getWindow().getDecorView(), "试卷");
        // The 试卷 card opens ExaminListActivity, checked by simple name.
        assertTrue(next(book2).getClass().getSimpleName().equals("ExaminListActivity"));
    }

    @Test
    public void refusedSaveIsToldAndKeepsTheForm() throws Exception {
        // q9999 is a question the backend does not know, so saving must be refused with "题目不存在".
        Activity save = AppHarness.start(new Intent(home, SaveCuotiActivity.class)
                .putExtra("qzid", "q9999").putExtra("id", 9999L).putExtra("type", 2));
        click(save.findViewById(R.id.tv_save));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "题目不存在") != null, 10000));
        dialogButton("好的");
        // After the refusal is dismissed, the save screen stays open with its form.
        assertFalse(save.isFinishing());
    }

    @Test
    public void answerThatFailsToLoadShowsTheErrorView() throws Exception {
        // With the backend stopped before the screen starts, the answer request fails and the
        // error text must appear.
        server.stop();
        Activity answer = AppHarness.start(new Intent(home, ShowAnswerActivity.class).putExtra("imgaddress", "a.png"));
        assertTrue(waitFor(() -> withText(answer.getWindow().getDecorView(), "加载失败，请检查网络") != null, 10000));
    }

    @Test
    public void answerScreensNothingStartsWorkAsTheirCodeExpects() throws Exception {
        // ShowAnswerActivity: save with the question, retake shows the new answer
        ShowAnswerActivity answer = (ShowAnswerActivity) AppHarness.start(new Intent(home, ShowAnswerActivity.class)
                .putExtra("imgaddress", upload(photo(QUESTION))).putExtra("type", 5));
        // type 5 is passed in the intent, and the answer for the uploaded question must show
        // "鸡6只,兔4只".
        assertTrue(waitFor(() -> AppHarness.texts(answer.getWindow().getDecorView()).contains("鸡6只,兔4只"), 10000));
        click(answer.findViewById(R.id.ll_fun1));
        Activity save = next(answer);
        // The save screen receives the answered question's id as "qzid".
        assertEquals("q0001", save.getIntent().getStringExtra("qzid"));
        // ll_fun2 retakes with a new picture. The album returns the poem, and the new answer
        // screen must show "李白".
        click(answer.findViewById(R.id.ll_fun2));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        pickerReturns(answer, photo(POEM));
        assertTrue(waitFor(() -> shadowOf(answer).peekNextStartedActivity() != null, 10000));
        Activity again = next(answer);
        assertTrue(waitFor(() -> AppHarness.texts(again.getWindow().getDecorView()).contains("李白"), 10000));

        // ShowAnswerListActivity: a tapped result opens as one question
        Activity results = AppHarness.start(new Intent(home, ShowAnswerListActivity.class).putExtra("imgaddress", "a/b c.png"));
        WebView web = results.findViewById(R.id.webview);
        // The address goes into the URL encoded: the space becomes %20 and the slash stays.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&address=a/b%20c.png"));
        ((ShowAnswerListActivity.JsInterFace) shadowOf(web).getJavascriptInterface("android"))
                .toDetail("[{\"resultId\":\"q0002\",\"ID\":2,\"Subject\":1}]", 0);
        ShowAnswerDetailActivity detail = (ShowAnswerDetailActivity) next(results);
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("&id=q0002&subject=1"));

        // CropActivity without a picture only tells so
        AppHarness.start(new Intent(home, norledor.shop.asl.activity.CropActivity.class));
        // Without a picture extra, CropActivity only shows this toast.
        assertEquals("抱歉,图片找不到", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Uploads a picture the way the app does and returns its address on the backend. */
    private String upload(String picture) throws Exception {
        // Posts the file as the multipart field "file", named question.png, to the backend's
        // file/upload. It returns data.address from the JSON reply, and a reply without it throws
        // JSONException and fails the test.
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", "question.png", okhttp3.RequestBody.create(
                        okhttp3.MediaType.parse("image/png"), new File(picture))).build();
        try (okhttp3.Response r = http.newCall(new okhttp3.Request.Builder().url(server.baseUrl() + "file/upload")
                .post(body).build()).execute()) {
            // The try-with-resources block closes the response after its body has been read.
            return new org.json.JSONObject(r.body().string()).getJSONObject("data").getString("address");
        }
    }
}
