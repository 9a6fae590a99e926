/*
 * Fetches a generated slide outline from a remote API on a background thread, shows it for
 * editing, and then submits the edited outline to create a presentation. The source comes from
 * state on the application object: in document mode the selected file is uploaded, otherwise the
 * input text is sent. The parsed response is stored on the application object as outlineResponse,
 * and the adapter, the popups and the edit dialogs all change its chapter lists in place, setting
 * outlineChanged after each edit. Network results return to the main thread through Handlers, and
 * each one checks mFlagTagOndestory first. The next button does nothing until mFlagNet shows that
 * an outline has loaded.
 */
package com.cynemex.ai37.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import utils.ClickThrottle;
import utils.StatusBarUtil;
import utils.ToastUtils2;

import api.ppt.PptApiClient;
import api.ppt.RequestSigner;

import com.alibaba.fastjson.JSON;
import com.xinguakeji.wendangzhizu.R;
import com.cynemex.ai37.MyApplication;
import com.cynemex.ai37.databinding.ActivityStyleCreateBinding;
import com.cynemex.ai37.dialog.DialogEditTitle;
import com.cynemex.ai37.dialog.DialogHintVip;
import com.cynemex.ai37.dialog.PublicDialog;
import com.cynemex.ai37.entity.CreateResponse;
import com.cynemex.ai37.entity.EventRefresh;
import com.cynemex.ai37.entity.IDialogCallBack;
import com.cynemex.ai37.entity.OutlineVo;
import com.cynemex.ai37.net.AppExecutors;
import com.cynemex.ai37.net.CacheUtils;
import com.cynemex.ai37.net.ai.AiInterface;
import com.cynemex.ai37.net.constants.FeatureEnum;
import com.cynemex.ai37.net.constants.SysConfigEnum;
import com.cynemex.ai37.ui.adapter.AdapterCreateStyle;
import com.cynemex.ai37.util.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.PayStatus;

/**
 * 生成大纲页面
 */
public class EditOutlineActivity extends BaseActivity<ActivityStyleCreateBinding> {
    /**
     * Created on the worker thread inside init's runnable, so it stays null until that runnable
     * runs; next() reuses it for the create call and onDestroy cancels its current call.
     */
    private PptApiClient client;

    /**
     * Renders the chapters of outlineResponse; it is handed the same list object, so edits made in
     * place show up after a notify call.
     */
    private AdapterCreateStyle adapter;

    /**
     * Right-side title-bar button that opens ThemeSelectActivity; it is made visible only when the
     * outline loads.
     */
    private TextView mTvOkRight;

    /**
     * Text used to prefill the edit dialog for types 5 and 1. Callers set it just before calling
     * showEditDialog, which reads it about 100 ms later.
     */
    private String title = "";
    /**
     * Kept as a field so the delayed handler in showEditDialog can reach the dialog it just
     * showed.
     */
    private DialogEditTitle dialogEditTitle;
    /**
     * Set at the end of onDestroy. The background runnables and the posted handlers check it so
     * they stop before touching a destroyed screen.
     */
    private boolean mFlagTagOndestory = false;
    /**
     * Becomes true only after an outline loads and is shown; until then tvNext clicks are ignored.
     */
    private boolean mFlagNet = false;

    /**
     * No extras are passed. The source (isDocumentMode, selectedFile or inputText) must already be
     * set on the application object.
     */
    public static void startIntent(Context context) {
        Intent starter = new Intent(context, EditOutlineActivity.class);
        context.startActivity(starter);
    }


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_style_create;
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    /**
     * Closes this page when another screen posts either of the two finish paths.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void events(EventRefresh message) {
        if (message.path.equals(EventRefresh.EVENTREFRESH24_FINISH)) {
            finish();
        } else if (!TextUtils.isEmpty(message.path)) {
            if (message.path.equals(EventRefresh.EVENTREFRESH29FINISH)) {
                finish();
            }
        }
    }


    @Override
    public void init() {
        // Clears the shared edit flag so a value left by an earlier screen does not carry over;
        // onDestroy clears it again.
        MyApplication.getContext().outlineChanged = false;
        mTvOkRight = setRightImgAddChatZNT(new RightImgClickListener() {
            @Override
            public void onRightClick() {
                ThemeSelectActivity.startIntent(EditOutlineActivity.this);
            }
        }, "生成大纲");

        findViewById(R.id.imgClickFinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so the outline
        // list shrinks instead of being covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        StatusBarUtil.setStatusBar(this);

        // The title header opens the edit popup with position -1 and the subtitle header with -2.
        // This is the same marker the adapter uses for the main title and subtitle.
        viewBinding.layoutTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtils.showEditPopup(viewBinding.layoutTitle, EditOutlineActivity.this, getLayoutInflater(), -1, new ChapterActionListener() {
                    @Override
                    public void onAction(int position, int parentPosition, int type) {
                        // Loads the current text for the chosen position into title so the edit
                        // dialog opens prefilled with it.
                        if (position == -1) {
                            title = MyApplication.getContext().outlineResponse.getData().getOutlineFormat().getTitle();
                        } else if (position == -2) {
                            title = MyApplication.getContext().outlineResponse.getData().getOutlineFormat().getSubTitle();
                        }
                        showEditDialog(position, parentPosition, type);
                    }

                    @Override
                    public void onItemClick(int position) {
                    }
                });
            }
        });
        viewBinding.layoutSubTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtils.showEditPopup(viewBinding.layoutSubTitle, EditOutlineActivity.this, getLayoutInflater(),
                        -2, new ChapterActionListener() {
                            @Override
                            public void onAction(int position, int parentPosition, int type) {
                                if (position == -1) {
                                    title = MyApplication.getContext().outlineResponse.getData().getOutlineFormat().getTitle();
                                } else if (position == -2) {
                                    title = MyApplication.getContext().outlineResponse.getData().getOutlineFormat().getSubTitle();
                                }

                                showEditDialog(position, parentPosition, type);
                            }

                            @Override
                            public void onItemClick(int position) {
                            }
                        });
            }
        });
        // Starts with an empty list; the real chapters are set once the outline loads.
        adapter = new AdapterCreateStyle(this, new ArrayList<>(), getLayoutInflater());
        // Handles each row action by its type code. parentPosition indexes chapters and position
        // indexes that chapter's chapterContents, except for types 1, 12 and 14, where position is
        // the chapter index or -1 or -2.
        adapter.setListener(new ChapterActionListener() {
            @Override
            public void onAction(int position, int parentPosition, int type) {
                // Types 5 and 1 edit existing text, so the current value is looked up first; type
                // 5 is a content row and type 1 is the title, the subtitle or a chapter.
                if (type == 5 || type == 1) {
                    if (type == 5) {
                        title = MyApplication.getContext().outlineResponse.getData().getOutlineFormat().chapters
                                .get(parentPosition).chapterContents.get(position).chapterTitle;
                    } else {
                        if (position == -1) {
                            title = MyApplication.getContext().outlineResponse.getData().getOutlineFormat().getTitle();
                        } else if (position == -2) {
                            title = MyApplication.getContext().outlineResponse.getData().getOutlineFormat().getSubTitle();
                        } else {
                            title = MyApplication.getContext().outlineResponse.getData().getOutlineFormat().chapters
                                    .get(position).chapterTitle;
                        }
                    }
                    showEditDialog(position, parentPosition, type);
                } else if (type == 6 || type == 7) {
                    showEditDialog(position, parentPosition, type);
                } else if (type == 11) {
                    // Promotes a content row to its chapter's title and removes the row. For
                    // example, a chapter with contents [A, B] and position 1 takes B as its title
                    // and is left with [A].
                    String chapterTitle = MyApplication.getContext().outlineResponse.getData().getOutlineFormat().chapters
                            .get(parentPosition).chapterContents.get(position).chapterTitle;
                    MyApplication.getContext().outlineResponse.getData().getOutlineFormat().chapters.get(parentPosition).chapterTitle = chapterTitle;
                    MyApplication.getContext().outlineResponse.getData().getOutlineFormat().chapters
                            .get(parentPosition).chapterContents
                            .remove(position);
                    adapter.notifyDataSetChanged();
                    MyApplication.getContext().outlineChanged = true;
                } else if (type == 8) {

                    // Removal waits for confirmation in PublicDialog 91. The indices are captured
                    // when the row is tapped and used when ok is pressed.
                    PublicDialog publicDialog = PublicDialog.newInstance(91);
                    publicDialog.setCallBack(new IDialogCallBack() {
                        @Override
                        public void ok(String str) {

                            MyApplication.getContext().outlineResponse.getData().getOutlineFormat().chapters
                                    .get(parentPosition).chapterContents
                                    .remove(position);
                            adapter.notifyDataSetChanged();
                            MyApplication.getContext().outlineChanged = true;
                        }
                    });
                    publicDialog.show(getSupportFragmentManager(), "PublicDialog91");
                } else if (type == 12) {
                    showEditDialog(position, parentPosition, type);
                } else if (type == 14) {
                    // Stores a 1-based chapter number, so position 0 becomes 1. It is set before
                    // the dialog opens, so it changes even if the user cancels.
                    MyApplication.getContext().selectedChapterNumber = position+1;
                    PublicDialog publicDialog = PublicDialog.newInstance(92);
                    publicDialog.setCallBack(new IDialogCallBack() {
                        @Override
                        public void ok(String str) {
                            List<OutlineVo.Chapter> chapters =
                                    MyApplication.getContext().outlineResponse.getData().getOutlineFormat().chapters;

                            // Removes the whole chapter from the shared list, then sets the same
                            // list on the adapter again so it redraws.
                            chapters.remove(position);
                            adapter.setData(chapters);
                            MyApplication.getContext().outlineChanged = true;
                        }
                    });
                    publicDialog.show(getSupportFragmentManager(), "PublicDialog91");
                }
            }

            @Override
            public void onItemClick(int position) {

            }
        });
        viewBinding.recyclerView.setAdapter(adapter);
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Loads an ad into the container at the bottom of the layout.
        adControl.loadAd(viewBinding.adContainer, this);

        // Clears any earlier outline before the request. The success check further down depends on
        // outlineResponse being non-null only when this request's body was parsed.
        MyApplication.getContext().outlineResponse = null;

        MyApplication.getContext().outlineData = null;
        // Reports one use of the PPT feature under this counter key.
        AiInterface.sendCounts("USE_NUMBERMY_PPT");
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                // The signature covers the app id, the secret and a Unix time in seconds. The same
                // seconds value is sent as timeStamp, so the two always match.
                long ts = System.currentTimeMillis() / 1000;
                String timeStamp = String.valueOf(ts);
                String signature = new RequestSigner().sign(
                        CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID.getKeyName(), ""),
                        CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_SECRET.getKeyName(), ""), ts);
                // The client is assigned here on the worker thread and read later by next() and
                // onDestroy.
                client = new PptApiClient("https://zwapi.xfyun.cn");

                String response = null;
                // 通过文档生成大纲，否则按输入内容生成
                try {
                    if (MyApplication.getContext().isDocumentMode) {
                        // In document mode the file is uploaded, and the body is parsed at once so
                        // that a non-zero code can report the server's own message.
                        response = client.createOutlineByDoc(
                                CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID.getKeyName(), ""),
                                timeStamp, signature,
                                MyApplication.getContext().selectedFile);

                        final CreateResponse createResponse = JSON.parseObject(response, CreateResponse.class);
                        // A body that parses to null, or a non-zero code, shows either the
                        // server's desc or a generic message and then closes the page. The return
                        // skips the shared handling below.
                        if (createResponse == null || createResponse.getCode() != 0) {
                            if (createResponse != null) {
                                // Checked both before posting and inside the handler, because the
                                // screen can be destroyed between the post and the moment the
                                // handler runs.
                                if (mFlagTagOndestory) return;
                                new Handler(Looper.getMainLooper()) {
                                    @Override
                                    public void handleMessage(@NonNull Message msg) {
                                        super.handleMessage(msg);

                                        if (mFlagTagOndestory) return;

                                        if (!TextUtils.isEmpty(createResponse.getDesc())) {
                                            ToastUtils2.show(EditOutlineActivity.this,
                                                    createResponse.getDesc());
                                        } else {
                                            ToastUtils2.show(EditOutlineActivity.this,
                                                    "获取大纲数据失败，请重试");
                                        }
                                        finish();
                                    }
                                }.sendEmptyMessage(1);
                            } else {
                                if (mFlagTagOndestory) return;
                                new Handler(Looper.getMainLooper()) {
                                    @Override
                                    public void handleMessage(@NonNull Message msg) {
                                        super.handleMessage(msg);

                                        if (mFlagTagOndestory) return;

                                        ToastUtils2.show(EditOutlineActivity.this,
                                                "获取大纲数据失败，请重试");
                                        finish();
                                    }
                                }.sendEmptyMessage(1);
                            }
                            // Shown once: the failure is not handled again below.
                            return;
                        }
                    } else {
                        // In text mode the body is not checked here; it is judged below by whether
                        // it contains data and an outline.
                        response = client.createOutline(
                                CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID.getKeyName(), ""),
                                timeStamp, signature,
                                MyApplication.getContext().inputText);
                    }
                } catch (IOException e) {
                    // Only the stack trace is printed, and response stays null, so the code below
                    // takes the failure branch.
                    e.printStackTrace();
                }

                // Stops before writing shared state if the page was destroyed while the request
                // was running.
                if (mFlagTagOndestory) return;

                if (response != null) {
                    // In document mode this parses the same body a second time, this time into the
                    // shared field.
                    MyApplication.getContext().outlineResponse = JSON.parseObject(response, CreateResponse.class);
                }

                // An outline counts as loaded only when the parsed response has data with an
                // outline. A null response from an IOException, or a body without them, goes to
                // the failure branch.
                if (MyApplication.getContext().outlineResponse != null && MyApplication.getContext().outlineResponse.getData() != null
                        && MyApplication.getContext().outlineResponse.getData().getOutlineFormat() != null) {
                    if (MyApplication.getContext().outlineResponse.getData().getOutlineFormat().chapters != null) {
                        // 倒序遍历列表
                        for (int i = MyApplication.getContext().outlineResponse.getData().getOutlineFormat().chapters.size() - 1; i >= 0; i--) {
                            // 获取当前元素的标题
                            String title = MyApplication.getContext().outlineResponse.getData().getOutlineFormat().chapters.get(i).chapterTitle;
                            // 判断标题是否为空字符串
                            if (TextUtils.isEmpty(title)) {
                                // 删除该元素
                                MyApplication.getContext().outlineResponse.getData().getOutlineFormat().chapters.remove(i);
                            }
                        }
                    }
                    // Saves the session id from the response on the application object.
                    MyApplication.getContext().sid = MyApplication.getContext().outlineResponse.getData().getSid();
                    // View changes must run on the main thread, so the result is posted to the
                    // main looper from this worker thread.
                    new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(@NonNull Message msg) {
                            super.handleMessage(msg);

                            if (mFlagTagOndestory) return;

                            viewBinding.tvTitle.setText(MyApplication.getContext().outlineResponse.getData().getOutlineFormat().getTitle());
                            viewBinding.tvSubTitle.setText(MyApplication.getContext().outlineResponse.getData().getOutlineFormat().getSubTitle());
                            viewBinding.tvHint.setText("已为您生成PPT大纲，您可以对大纲进行编辑，" + "或者保持原样继续下一步");

                            // Hands the adapter the shared chapter list itself, so later in-place
                            // edits and notify calls affect what is displayed.
                            adapter.setData(MyApplication.getContext().outlineResponse.getData().getOutlineFormat().chapters);
                            viewBinding.layoutHeader.setVisibility(View.VISIBLE);
                            mTvOkRight.setVisibility(View.VISIBLE);
                            viewBinding.tvNext.setVisibility(View.VISIBLE);
                            viewBinding.layoutOutline.setVisibility(View.VISIBLE);
                            viewBinding.layoutLoading.setVisibility(View.GONE);
                            viewBinding.tvLoading.setVisibility(View.GONE);
                            viewBinding.layoutBottom.setVisibility(View.VISIBLE);

                            // Enables the next button only now that an outline is shown.
                            mFlagNet = true;
                        }
                    }.sendEmptyMessage(1);
                } else {
                    new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(@NonNull Message msg) {
                            super.handleMessage(msg);

                            if (mFlagTagOndestory) return;

                            // On failure the server's desc is shown if there is one; otherwise a
                            // generic message appears. The page closes either way.
                            String desc = MyApplication.getContext().outlineResponse != null
                                    ? MyApplication.getContext().outlineResponse.getDesc() : null;
                            if (MyApplication.getContext().outlineResponse != null && !TextUtils.isEmpty(desc)) {
                                ToastUtils2.show(EditOutlineActivity.this,
                                        desc);
                            } else {
                                ToastUtils2.show(EditOutlineActivity.this,
                                        "获取大纲数据失败，请重试");
                            }
                            finish();
                        }
                    }.sendEmptyMessage(1);
                }
            }
        });

        viewBinding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs both the click throttle and a loaded outline before it submits.
                if (ClickThrottle.canClick() && mFlagNet) {
                    next();
                }
            }
        });
    }

    /**
     * Checks the paywall, shows a loading dialog, serializes the edited outline and submits it on
     * a worker thread. On success it stores the response and opens PPTResultActivity; every other
     * outcome hides the dialog and shows a toast.
     */
    private void next() {
        if (mFlagTagOndestory) return;

        // When payment applies and AI_TOOL cannot be used, a VIP dialog opens PayActivity on ok,
        // and the method returns before the loading dialog appears.
        if (PayStatus.isPayRequired() || CacheUtils.isNeedPay()) {
            if (!CacheUtils.canUse(FeatureEnum.AI_TOOL)) {
                DialogHintVip dialog = DialogHintVip.create();
                dialog.setDialog(new IDialogCallBack() {
                    @Override
                    public void ok(String str) {
                        Intent intent = new Intent(EditOutlineActivity.this, PayActivity.class);
                        startActivity(intent);
                    }
                });
                dialog.show(getSupportFragmentManager(), "DialogVipHint");
                return;
            }
        }


        // The loading dialog is hidden by each outcome handler posted below.
        showLoadDialog(false);
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                String response = null;
                long ts = System.currentTimeMillis() / 1000;
                String timeStamp = String.valueOf(ts);
                String signature = new RequestSigner().sign(
                        CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID.getKeyName(), ""),
                        CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_SECRET.getKeyName(), ""), ts);
                try {
                    if (mFlagTagOndestory) return;

                    if (PayStatus.isPayRequired() || CacheUtils.isNeedPay()) {
                        if (!CacheUtils.canUse(FeatureEnum.AI_TOOL)) {
                            DialogHintVip dialog = DialogHintVip.create();
                            dialog.setDialog(new IDialogCallBack() {
                                @Override
                                public void ok(String str) {
                                    Intent intent = new Intent(EditOutlineActivity.this, PayActivity.class);
                                    startActivity(intent);
                                }
                            });
                            dialog.show(getSupportFragmentManager(), "DialogVipHint");
                            return;
                        }
                    }

                    // When the raw title field is empty, it is set from getTitle() so that the
                    // field itself holds a value when the outline is serialized below; the
                    // subtitle is handled the same way.
                    if (MyApplication.getContext().outlineResponse.getData().getOutlineFormat().title.isEmpty()) {
                        MyApplication.getContext().outlineResponse.getData().getOutlineFormat().title =
                                MyApplication.getContext().outlineResponse.getData().getOutlineFormat().getTitle();
                    }
                    if (MyApplication.getContext().outlineResponse.getData().getOutlineFormat().subTitle.isEmpty()) {
                        MyApplication.getContext().outlineResponse.getData().getOutlineFormat().subTitle =
                                MyApplication.getContext().outlineResponse.getData().getOutlineFormat().getSubTitle();
                    }

                    // Serializes the whole outline, including every edit made on this page.
                    String outlineFormat = JSON.toJSONString(MyApplication.getContext().outlineResponse.getData().getOutlineFormat());

                    // Text mode sends the original input text along with the outline; document
                    // mode sends an empty string in its place.
                    response = client.createPptByOutline(
                            CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID.getKeyName(), ""),
                            timeStamp, signature,
                            !MyApplication.getContext().isDocumentMode ? MyApplication.getContext().inputText : "",
                            outlineFormat);

                    final CreateResponse createResponse = JSON.parseObject(response, CreateResponse.class);

                    // Code 0 counts as success; the response is kept on the application object for
                    // the result page.
                    if (createResponse != null && createResponse.getCode() == 0) {
                        MyApplication.getContext().createResponse = createResponse;
                        new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(@NonNull Message msg) {
                                super.handleMessage(msg);
                                if (mFlagTagOndestory) return;
                                hideLoadDialog();
                                PPTResultActivity.startIntent(EditOutlineActivity.this, "");
                            }
                        }.sendEmptyMessage(1);
                    } else {
                        // A parsed failure shows both the code and the desc; a body that parses to
                        // null shows a plain failure message.
                        if (createResponse != null) {
                            if (mFlagTagOndestory) return;

                            new Handler(Looper.getMainLooper()) {
                                @Override
                                public void handleMessage(@NonNull Message msg) {
                                    super.handleMessage(msg);
                                    hideLoadDialog();
                                    ToastUtils2.show(EditOutlineActivity.this,
                                            "PPT生成失败,错误码" + createResponse.getCode() + "," + createResponse.getDesc());
                                }
                            }.sendEmptyMessage(1);
                        } else {
                            if (mFlagTagOndestory) return;
                            new Handler(Looper.getMainLooper()) {
                                @Override
                                public void handleMessage(@NonNull Message msg) {
                                    super.handleMessage(msg);
                                    hideLoadDialog();
                                    ToastUtils2.show(EditOutlineActivity.this,
                                            "PPT生成失败");
                                }
                            }.sendEmptyMessage(1);
                        }
                    }

                } catch (Exception e) {
                    // Catches any exception thrown in the try block and shows its message in a
                    // toast after hiding the loading dialog.
                    e.printStackTrace();

                    if (mFlagTagOndestory) return;

                    new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(@NonNull Message msg) {
                            super.handleMessage(msg);
                            hideLoadDialog();
                            ToastUtils2.show(EditOutlineActivity.this,
                                    "生成错误" + e.getMessage());
                        }
                    }.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * 显示编辑弹框
     *
     * @param position
     */
    private void showEditDialog(int position, int parentPosition, int type) {
        // Creates a new dialog on every call. Its ok callback applies the entered text according
        // to type, then refreshes the whole list.
        dialogEditTitle = DialogEditTitle.create();
        dialogEditTitle.setDialog(new IDialogCallBack() {
            @Override
            public void ok(String str) {

                // Type 5 replaces a content row's title, found by its chapter index and row index.
                if (type == 5) {
                    MyApplication.getContext().outlineResponse.getData().getOutlineFormat().chapters
                            .get(parentPosition).chapterContents.get(position).chapterTitle = str;
                    Log.e("url", str + "=字段" + "  " + position + "=position   " + parentPosition + "=parentPosition");
                    MyApplication.getContext().outlineChanged = true;
                } else if (type == 1) {
                    // For type 1, -1 and -2 update the title or subtitle along with the header
                    // views; any other position renames that chapter.
                    if (position == -1) {
                        MyApplication.getContext().outlineResponse.getData().getOutlineFormat().setTitle(str);
                        viewBinding.tvTitle.setText(MyApplication.getContext().outlineResponse.getData().getOutlineFormat().getTitle());
                    } else if (position == -2) {
                        MyApplication.getContext().outlineResponse.getData().getOutlineFormat().setSubTitle(str);
                        viewBinding.tvSubTitle.setText(MyApplication.getContext().outlineResponse.getData().getOutlineFormat().getSubTitle());
                    } else {
                        MyApplication.getContext().outlineResponse.getData().getOutlineFormat().chapters.get(position).chapterTitle = str;
                    }
                    MyApplication.getContext().outlineChanged = true;
                    Log.e("url", str + "=字段" + "  " + position + "=position   ");
                } else if (type == 6) {
                    // Type 6 inserts above. Math.max turns a negative position into 0, so position
                    // 2 inserts at index 2 and pushes the old row to 3.
                    OutlineVo.Chapter chapter = new OutlineVo.Chapter();
                    chapter.chapterTitle = str;
                    MyApplication.getContext().outlineResponse.getData().getOutlineFormat().chapters
                            .get(parentPosition).chapterContents.add(Math.max(position, 0), chapter);

                    Log.e("url", "上方增加一行" + "   " + str + "=字段" + "  " + position + "=position   " + parentPosition + "=parentPosition");
                    MyApplication.getContext().outlineChanged = true;
                } else if (type == 7) {

                    // Type 7 inserts below, at position + 1, so position 2 inserts at index 3.
                    OutlineVo.Chapter chapter = new OutlineVo.Chapter();
                    chapter.chapterTitle = str;
                    MyApplication.getContext().outlineResponse.getData().getOutlineFormat().chapters
                            .get(parentPosition).chapterContents.add(position + 1, chapter);
                    Log.e("url", "下方增加一行" + "   " + str + "=字段" + "  " + position + "=position   " + parentPosition + "=parentPosition");
                    MyApplication.getContext().outlineChanged = true;
                } else if (type == 12) {
                    OutlineVo.Chapter chapter = new OutlineVo.Chapter();
                    chapter.chapterTitle = str;

                    // Type 12 creates the chapter's content list when it is null, then adds the
                    // new row at the front.
                    if (MyApplication.getContext().outlineResponse.getData().getOutlineFormat().chapters
                            .get(position).chapterContents == null) {
                        MyApplication.getContext().outlineResponse.getData().getOutlineFormat().chapters
                                .get(position).chapterContents = new ArrayList<>();
                    }
                    MyApplication.getContext().outlineResponse.getData().getOutlineFormat().chapters
                            .get(position).chapterContents.add(0, chapter);
                    MyApplication.getContext().outlineChanged = true;
                }
                // Runs for every type, including ones that match no branch above.
                adapter.notifyDataSetChanged();
            }
        });
        dialogEditTitle.show(getSupportFragmentManager(), "dialogEditTitle");

        // show() commits the fragment asynchronously, so the prefill text is set 100 ms later
        // rather than right away. Only types 5 and 1 get a prefill.
        if (type == 5 || type == 1) {
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    dialogEditTitle.setTitleText(title);
                }
            }.sendEmptyMessageDelayed(1, 100);
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation asks for confirmation with PublicDialog 6, and the page closes only when
        // ok is pressed.
        PublicDialog publicDialog = PublicDialog.newInstance(6);
        publicDialog.setCallBack(s -> finish());
        publicDialog.show(getSupportFragmentManager(), "PublicDialog6");
    }

    @Override
    public void onDestroy() {

        // Cancels the request in flight before teardown. client can still be null if the worker
        // has not created it yet.
        if (client != null) {
            Call call = client.currentCall;
            if (call != null) {
                call.cancel();
            }
        }

        super.onDestroy();

        // Clears the edit flag so a later screen does not see edits from this page.
        MyApplication.getContext().outlineChanged = false;
        // Set after teardown. Pending runnables and handlers read it and stop before they touch
        // the views or open other screens.
        mFlagTagOndestory = true;
    }
}
