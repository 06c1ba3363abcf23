/*
 * Builds two native dialogs over a Cocos2dxActivity and reports the user's choice back to Lua
 * through Interaction_Bridge, using the caller's luaFunId. The first is a full-window text input
 * box with a character limit and a live counter. The second is a notice box that shows HTML text.
 * One shared instance, reached through getInstance, holds the input dialog, its edit field, the
 * counter label and the limit. openInputBox must set the limit before getInputBoxView builds the
 * views, because the watcher and the counter both read it.
 */
package org.cocos2dx.lua;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;

/***************************************************
 * Java 调用 Lua 提供的其他功能
 ***************************************************/
public class Other_Bridge {

    /**
     * Holds the input box dialog currently shown; openInputBox replaces it on each call, and both
     * button handlers set it back to null after dismissing it.
     */
    private Dialog mDialog = null;
    private EditText mEditText = null; // 输入框编辑控件
    private TextView mTextView = null;
    /**
     * Stays -1 until openInputBox parses "length" from the JSON; the watcher and the first counter
     * text both read it.
     */
    private int length = -1;
    /**
     * Attached to mEditText in getInputBoxView, so mEditText and mTextView are already set
     * whenever it fires; it keeps the counter current and trims input that goes over length.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;// 监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        /**
         * 先回调beforeTextChanged再回调该onTextChanged
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: with length 20 and 5 characters, the label shows 15; it can briefly show a
            // negative number until afterTextChanged trims the text.
            mTextView.setText("还能输入" + (length - s.length()) + "字符");
        }

        /**
         * 最后回调该afterTextChanged
         */
        @Override
        public void afterTextChanged(Editable s) {
            // These cursor positions are read after the edit, so the character just typed sits
            // right before editStart.
            editStart = mEditText.getSelectionStart();
            editEnd = mEditText.getSelectionEnd();
            // With a collapsed cursor, deleting from editStart - 1 up to editEnd removes the
            // single character before the cursor.
            if (s.length() > length) {
                s.delete(editStart - 1, editEnd);
                // The cursor position is saved first because setText resets the selection; setText
                // also runs this watcher again, but by then the text is back within the limit.
                int tempSelection = editEnd;
                mEditText.setText(s);
                //设置新光标所在的位置
                mEditText.setSelection(tempSelection);
            }
        }
    };

    /**
     * Private, so the only instance is the one SingletonHolder creates.
     */
    private Other_Bridge() {
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, so the instance is
     * created lazily and exactly once.
     */
    private static class SingletonHolder {
        public static final Other_Bridge INSTANCE = new Other_Bridge();
    }

    public static Other_Bridge getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 客户端的功能常量KEY
     */
    public static class Key {
        /**
         * Integer codes naming the two features this class offers.
         */
        public static final int OPEN_ADV = 0; // 打开广告栏

        public static final int OPEN_INPUT_BOX = 1; // 打开输入框

    }

    /********************输入框********************/

    private View getInputBoxView(Cocos2dxActivity activity) {
        // Root column that stacks the toolbar, edit field, divider and counter label in the order
        // of the addView calls below.
        LinearLayout view_content = new LinearLayout(activity);
        view_content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        view_content.setLayoutParams(params);
        view_content.setBackgroundColor(Color.WHITE);

        RelativeLayout toolbar = new RelativeLayout(activity);
        toolbar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        toolbar.setBackgroundColor(Color.parseColor("#66ccff"));
        toolbar.setPadding(10, 10, 10, 10);

        Button backButton = new Button(activity);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton.setLayoutParams(backParams);
        backButton.setText("返回");
        backButton.setTextColor(Color.WHITE);
        backButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, OtherUtil.sp2px(activity, 8.0F));
        backButton.setBackgroundColor(Color.TRANSPARENT);
        // The fixed ids 111, 222 and 333 let openInputBox find the back button, the confirm button
        // and the edit field with findViewById after setContentView.
        backButton.setId(111);

        Button confirmButton = new Button(activity);
        RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        confirmParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        confirmParams.addRule(RelativeLayout.CENTER_VERTICAL);
        confirmButton.setLayoutParams(confirmParams);
        confirmButton.setText("确认");
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, OtherUtil.sp2px(activity, 8.0F));
        confirmButton.setBackgroundColor(Color.TRANSPARENT);
        confirmButton.setId(222);

        mEditText = new EditText(activity);
        mEditText.setBackgroundColor(Color.WHITE);
        mEditText.setHint("请输入信息...");
        mEditText.setMinLines(10);
        mEditText.setId(333);
        mEditText.setGravity(Gravity.LEFT | Gravity.TOP);
        mEditText.addTextChangedListener(mTextWatcher);
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        // Focus is requested so the soft keyboard shown later attaches to this field.
        mEditText.requestFocus();
        //延迟弹出输入法
        final Timer timer = new Timer();
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEditText, 0);
                timer.cancel();
            }
        };
        timer.schedule(task, 500);

        //边界
        View line = new View(activity);
        // A full-width divider one pixel high.
        LinearLayout.LayoutParams params_line = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, 1);
        line.setLayoutParams(params_line);
        line.setBackgroundColor(Color.parseColor("#eaeaea"));
        //底部提示
        mTextView = new TextView(activity);
        LinearLayout.LayoutParams params_tip = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        mTextView.setLayoutParams(params_tip);
        mTextView.setPadding(0, 10, 10, 0);
        mTextView.setGravity(Gravity.RIGHT);
        // The first counter text shows the full limit, because no text has been entered yet.
        mTextView.setText("还能输入" + length + "字符");

        toolbar.addView(backButton);
        toolbar.addView(confirmButton);
        view_content.addView(toolbar);
        view_content.addView(mEditText);
        view_content.addView(line);
        view_content.addView(mTextView);
        return view_content;
    }

    /**
     * Changes lay in place before show: the width becomes the screen width and the height becomes
     * the screen height minus the top of the visible frame; for example, 1920 and rect.top 60 give
     * 1860.
     */
    private void setParams(Cocos2dxActivity activity, WindowManager.LayoutParams lay) {
        //获得应用窗口的可见区域
        Rect rect = new Rect();
        View dv = activity.getWindow().getDecorView();
        dv.getWindowVisibleDisplayFrame(rect);
        int width = OtherUtil.getScreenWidth(activity);
        int height = OtherUtil.getScreenHeight(activity);
        lay.height = height - rect.top;
        lay.width = width;
        LogUtil.i("[控制输入框宽高时获取的屏幕宽高：%s]", "dm.heightPixels = " + height + "; dm.widthPixels = " + width + "; lay.height = " + lay.height + "; lay.width = " + lay.width + "; rect.top = " + rect.top);
    }

    /**
     * data must be JSON with "length" and an optional "message" to prefill; if length is missing
     * or not numeric, parseInt throws before any dialog is built.
     */
    public void openInputBox(final Cocos2dxActivity activity, String data, final int luaFunId) {
        Map<String, Object> map = JsonUtil.jsonToMap(data);
        length = Integer.parseInt(String.valueOf(map.get("length")));
        final String message = String.valueOf(map.get("message"));
        mDialog = new Dialog(activity, OtherUtil.getResources(activity, "inputBoxStyle", "style")) {

            // On API 19 and above, sets the fullscreen flag before super.onCreate so it applies
            // when the window is created.
            private void applyCompat() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                applyCompat();
                super.onCreate(savedInstanceState);
            }
        };

        mDialog.setCanceledOnTouchOutside(false);
        // getInputBoxView assigns mEditText, so the prefill on the next line has to come after
        // this call.
        mDialog.setContentView(getInputBoxView(activity));
        // Setting the text fires the watcher, which updates the counter and trims a message that
        // is longer than length.
        if (!OtherUtil.isEmptyOfString(message)) mEditText.setText(message);
        setParams(activity, mDialog.getWindow().getAttributes());
        mDialog.show();

        // Kept as a final local so the handlers can still read the text after mDialog has been set
        // to null.
        final EditText etInputBox = mDialog.findViewById(333);
        // 返回并取消
        mDialog.findViewById(111).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons do the same thing: dismiss the dialog, clear mDialog and send the
                // current text to Lua with luaFunId, so going back also returns the entered text.
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
                String data = etInputBox.getText().toString();
                Interaction_Bridge.getInstance().javaCallBackEasy(luaFunId, data);
            }
        });
        // 确认并返回
        mDialog.findViewById(222).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
                String data = etInputBox.getText().toString();
                Interaction_Bridge.getInstance().javaCallBackEasy(luaFunId, data);
            }
        });
    }

    /********************广告盒子********************/

    public void openAdv(Cocos2dxActivity activity, String data, final int luaFunId) {
        // The key "webUrl" is mapped to "htmlString" through OtherUtil.adaptationDatas, and the
        // value of htmlString becomes the text shown in the dialog.
        Map<String, Object> map = JsonUtil.jsonToMap(data);
        String[] sourceKeys = {"webUrl"};
        String[] targetKeys = {"htmlString"};
        map = OtherUtil.adaptationDatas(map, sourceKeys, targetKeys);
        data = String.valueOf(map.get("htmlString"));

        final Dialog dialog = new Dialog(activity,OtherUtil.getResources(activity, "AdvDialog", "style"));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(OtherUtil.getResources(activity, "layout_dialog", "layout"));

        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The dialog takes 80% of the display in each dimension; for example, 1080x1920 gives
        // 864x1536.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8);
        int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.8);
        attributes.width = width;
        attributes.height = height;
        dialog.getWindow().setAttributes(attributes);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Both buttons dismiss the dialog and report success to Lua; only the fixed message
        // differs, so Lua can tell close from confirm.
        dialog.findViewById(OtherUtil.getResources(activity, "dialog_close", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Interaction_Bridge.getInstance().javaCallBackEasySuccess(luaFunId, "玩家点击关闭按钮");
            }
        });

        dialog.findViewById(OtherUtil.getResources(activity, "dialog_ok","id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Interaction_Bridge.getInstance().javaCallBackEasySuccess(luaFunId, "玩家点击确定按钮");
            }
        });

        // The scroll area is sized from the dialog: with 864x1536 it is 691 wide and 829 high,
        // with a top margin of 384, and it is centred horizontally.
        ScrollView scrollView = dialog.findViewById(OtherUtil.getResources(activity, "id_sv_Text", "id"));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = (int) (width*0.8);
        layoutParams.height = (int) (height*0.54);
        layoutParams.setMargins(0,(int) (height*0.25),0,0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scrollView.setLayoutParams(layoutParams);

        TextView title = dialog.findViewById(OtherUtil.getResources(activity, "id_tv_Tips", "id"));
        // Html.fromHtml turns the markup into styled text, and plain text passes through
        // unchanged.
        title.setText(Html.fromHtml(data));
    }

}
