/*
 * Runs the AI writing jobs end to end. From MainActivity's writing page, a tile opens its
 * CreationActivity, the rows are filled through the WritingScreens helpers, and create leads to
 * CreationResultActivity. The answer is then checked against what DatabaseSingle stores and what
 * HistoryRecordActivity lists. Tests that need a user call login first; those without it see the
 * login dialog instead. chooseOption wraps the selection dialog, create wraps the wait on
 * CacheUtils.isNeedPay, the tap and the next screen, and tearDown closes all screens between
 * tests.
 */
package com.cynemex.ai37.writing;

import static com.cynemex.ai37.writing.WritingScreens.input;
import static com.cynemex.ai37.writing.WritingScreens.lastToast;
import static com.cynemex.ai37.writing.WritingScreens.login;
import static com.cynemex.ai37.writing.WritingScreens.next;
import static com.cynemex.ai37.writing.WritingScreens.openTile;
import static com.cynemex.ai37.writing.WritingScreens.page;
import static com.cynemex.ai37.writing.WritingScreens.row;
import static com.cynemex.ai37.writing.WritingScreens.startOnWritingPage;
import static com.cynemex.ai37.writing.WritingScreens.text;
import static com.cynemex.ai37.writing.WritingScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cynemex.ai37.TestSupport;
import com.cynemex.ai37.database.DatabaseSingle;
import com.cynemex.ai37.database.entity.CreationListInfo;
import com.cynemex.ai37.database.entity.CreationRecordInfo;
import com.cynemex.ai37.dialog.DialogActivityMethodKotlin;
import com.cynemex.ai37.net.CacheUtils;
import com.cynemex.ai37.net.HttpUtils;
import com.cynemex.ai37.net.constants.SysConfigEnum;
import com.cynemex.ai37.net.common.vo.UserPasswordVO;
import com.cynemex.ai37.ui.CreationActivity;
import com.cynemex.ai37.ui.CreationResultActivity;
import com.cynemex.ai37.ui.HistoryRecordActivity;
import com.cynemex.ai37.ui.MainActivity;
import com.cynemex.ai37.ui.MainFragment;
import com.xinguakeji.wendangzhizu.R;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The AI writing jobs from the app's start: a tile's form, an answer created and kept, history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class WritingJobsTest {

    @After
    public void tearDown() throws ReflectiveOperationException {
        WritingScreens.closeAll();
    }

    @Test
    public void tileOpensItsForm() {
        MainActivity main = startOnWritingPage();
        MainFragment page = page(main);
        assertEquals("论文扩写", page.viewBinding.tvTitle1.getText().toString());
        assertEquals("PPT大纲", page.viewBinding.tvTitle16.getText().toString());

        CreationActivity form = openTile(main, page.viewBinding.llItem2);
        assertEquals("开题报告", form.viewBinding.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, form.viewBinding.llTips.getVisibility());
        // This tile has four rows. The selection row starts at its default option, and the title
        // row's counter starts at 0 of its 50 characters.
        assertEquals(4, form.viewBinding.recyclerView.getAdapter().getItemCount());
        assertEquals("本科", text(row(form, "学历"), R.id.tvResult));
        assertEquals("0/50", text(row(form, "论文题目"), R.id.tvNum));
        assertEquals("请输入字数，不超过1000字", input(form, "字数").getHint().toString());
    }

    @Test
    public void fillAndCreateKeepsTheAnswerAndShowsIt() {
        UserPasswordVO user = login();
        MainActivity main = startOnWritingPage();
        CreationActivity form = openTile(main, page(main).viewBinding.llItem2);
        type(form, "论文题目", "短视频对大学生阅读习惯的影响");
        // Index 1 is the second option in the dialog's list, and the row must then display it.
        chooseOption(form, "学历", 1);
        assertEquals("硕士", text(row(form, "学历"), R.id.tvResult));
        assertEquals("14/50", text(row(form, "论文题目"), R.id.tvNum));  // kept through the rebind
        type(form, "字数", "800");

        // The prompt names the tile, then each filled row as title 为 value in row order, joined by
        // Chinese commas. The same string becomes the result's prompt, the saved record's sendData
        // and the history entry's content.
        String prompt = "请帮我生成一个开题报告，论文题目为短视频对大学生阅读习惯的影响，学历为硕士，字数为800";
        CreationResultActivity result = create(form);
        assertEquals(prompt, result.viewBinding.tvPrompt.getText().toString());
        String answer = result.viewBinding.tvContent.getText().toString();
        assertTrue(answer, answer.contains("短视频对大学生阅读习惯的影响"));

        // getLatest, keyed by the form's info id, returns the record this job just saved. Its
        // userName ties the record to the signed-in user.
        CreationRecordInfo saved = DatabaseSingle.getInstance().db.creationRecordInfoDao()
                .getLatest(form.getInfo().id);
        assertEquals(prompt, saved.sendData);
        assertEquals(answer, saved.data);
        assertEquals(user.userName, saved.userName);
        // History's first entry must be this job.
        CreationListInfo entry = DatabaseSingle.getInstance().db.creationListInfoDao().getHistory().get(0);
        assertEquals("开题报告", entry.title);
        assertEquals(prompt, entry.messageContent);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void textRowsKeepTheirOwnTextThroughAPickAndAScroll() {
        login();
        MainActivity main = startOnWritingPage();
        CreationActivity form = openTile(main, page(main).viewBinding.llItem2);
        type(form, "论文题目", "城市社区垃圾分类的居民参与机制研究");
        type(form, "研究方向", "基层治理中的公众参与与积分激励设计");
        chooseOption(form, "学历", 2);
        // Scrolling far down and back again takes rows off screen and rebinds them. Each input
        // must still show its own text, not a neighbour's.
        form.viewBinding.recyclerView.scrollBy(0, 2000);
        form.viewBinding.recyclerView.scrollBy(0, -2000);
        assertEquals("城市社区垃圾分类的居民参与机制研究", input(form, "论文题目").getText().toString());
        assertEquals("基层治理中的公众参与与积分激励设计", input(form, "研究方向").getText().toString());
        type(form, "字数", "800");

        String prompt = "请帮我生成一个开题报告，论文题目为城市社区垃圾分类的居民参与机制研究，"
                + "研究方向为基层治理中的公众参与与积分激励设计，学历为博士，字数为800";
        assertEquals(prompt, create(form).viewBinding.tvPrompt.getText().toString());
        assertEquals(prompt, DatabaseSingle.getInstance().db.creationRecordInfoDao().getLatest(form.getInfo().id).sendData);
    }

    @Test
    public void pptUsesSpentStopWritingAtTheVipDialog() {
        // Posts one PPT use for this user per free use that FREE_USE_COUNT allows, before the form
        // opens. A create tap must then show PublicDialog19 and start no activity.
        Map<String, String> pptUse = Map.of("userName", login().userName, "key", "USE_NUMBERMY_PPT");
        for (int i = 0; i < Integer.parseInt(CacheUtils.getConfig(SysConfigEnum.FREE_USE_COUNT)); i++) {
            assertTrue(HttpUtils.getInstance().post("addUseCount", pptUse, Object.class).success());
        }
        MainActivity main = startOnWritingPage();
        CreationActivity form = openTile(main, page(main).viewBinding.llItem14);
        type(form, "请假事由", "发烧需要就医");
        type(form, "请假时间", "3月5日至3月7日");
        type(form, "请假人", "李明");
        // Waits until isNeedPay returns true before tapping, as create does.
        TestSupport.waitUntil(CacheUtils::isNeedPay);
        form.viewBinding.btnCreate.performClick();
        TestSupport.waitUntil(() -> form.getSupportFragmentManager().findFragmentByTag("PublicDialog19") != null);
        assertNull(shadowOf(form).peekNextStartedActivity());
    }

    @Test
    public void historyListsTheCreationAndOpensItsAnswer() {
        login();
        MainActivity main = startOnWritingPage();
        // History is opened before the job and left open, so the check below shows the open screen
        // reloading by itself.
        page(main).viewBinding.btnHistory.performClick();
        HistoryRecordActivity history = next(main, HistoryRecordActivity.class);

        CreationActivity form = openTile(main, page(main).viewBinding.llItem6);
        type(form, "本周工作", "完成新版首页改版上线");
        type(form, "字数", "500");
        String answer = create(form).viewBinding.tvContent.getText().toString();

        // The open history screen reloads on the new answer, last used first.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = history.viewBinding.recyclerView;
        View first = list.getChildAt(0);
        assertEquals("工作周报", text(first, R.id.tvTitle));
        assertEquals("请帮我生成一个工作周报，本周工作为完成新版首页改版上线，字数为500", text(first, R.id.tvContent));
        assertEquals(View.GONE, history.viewBinding.tvEmpty.getVisibility());
        // Tapping the entry reopens the saved answer, which must match the text shown when it was
        // created.
        first.performClick();
        CreationResultActivity again = next(history, CreationResultActivity.class);
        assertEquals(answer, again.viewBinding.tvContent.getText().toString());
    }

    @Test
    public void refusedPromptShowsTheServersMessageAndKeepsNothing() {
        login();
        MainActivity main = startOnWritingPage();
        // The title contains a word the text check refuses. The server's message appears in the
        // toast after the app's prefix, and no screen is started and nothing is saved.
        CreationActivity form = openTile(main, page(main).viewBinding.llItem13);
        type(form, "作文题目", "我眼中的赌博");
        type(form, "字数", "600");
        TestSupport.waitUntil(CacheUtils::isNeedPay);
        form.viewBinding.btnCreate.performClick();
        TestSupport.waitUntil(() -> "内容不合规：含有违禁词：赌博".equals(lastToast()));
        assertNull(shadowOf(form).peekNextStartedActivity());
        assertNull(DatabaseSingle.getInstance().db.creationRecordInfoDao().getLatest(form.getInfo().id));
        assertTrue(DatabaseSingle.getInstance().db.creationListInfoDao().getHistory().isEmpty());
    }

    @Test
    public void historyAsksToLogInFirst() {
        // No login here, so the history button must ask the user to sign in.
        MainActivity main = startOnWritingPage();
        MainFragment page = page(main);
        page.viewBinding.btnHistory.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // requireView fails the test if the dialog isn't shown.
        View dialog = page.getChildFragmentManager().findFragmentByTag("PublicDialog").requireView();
        assertEquals("还未登录，是否立即登录？", text(dialog, R.id.tvContext));
        // Confirming the dialog must start LoginActivity.
        dialog.findViewById(R.id.tvClickYes).performClick();
        assertEquals("com.cynemex.ai37.ui.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Picks option index of a selection row through its dialog. */
    private static void chooseOption(CreationActivity form, String title, int index) {
        // The tap opens a DialogActivityMethodKotlin, and idling attaches it. The option is then
        // clicked in the right-hand list and confirmed, and the dialog must be removed afterwards.
        row(form, title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogActivityMethodKotlin dialog = (DialogActivityMethodKotlin)
                form.getSupportFragmentManager().findFragmentByTag("DialogActivityMethodKotlin");
        RecyclerView options = dialog.requireView().findViewById(R.id.recyclerViewRight);
        // getChildAt counts only the list's laid-out children, so index must be an option that is
        // on screen.
        options.getChildAt(index).performClick();
        dialog.requireView().findViewById(R.id.tvClickYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }

    /** Taps create once the settings are in, and waits for the answer's screen. */
    private static CreationResultActivity create(CreationActivity form) {
        // Create is tapped only after isNeedPay returns true. The test then waits for any started
        // activity and hands it to next as the result screen.
        TestSupport.waitUntil(CacheUtils::isNeedPay);
        form.viewBinding.btnCreate.performClick();
        TestSupport.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        return next(form, CreationResultActivity.class);
    }
}
