/*
 * Shows a full-screen text entry dialog for script code and sends the typed text back to it.
 * showInputBox parses the JSON argument for a character limit into the shared length field, builds
 * the view tree in code, sizes and shows the dialog, then wires the return and confirm buttons it
 * finds by hard-coded ids. A TextWatcher updates the remaining-count label and trims input past
 * the limit. One instance is shared through a lazy holder, so each call replaces the dialog and
 * view fields left by the previous one. sp2px, jsonToMap and getScreenSize are helpers usable on
 * their own.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterUtil {

    public static class Key {
        public static final int INPUT_BOX_SHOW = 0;
    }

    /**
     * 弹窗成员对象
     */
    private Dialog mDialog = null;
    private EditText mEditText = null;
    private TextView mTextView = null;
    /**
     * Maximum character count for the current dialog; it is -1 until showInputBox parses it. Both
     * the tip label and the TextWatcher read it, so it must be set before the view is built.
     */
    private int length = -1;

    /**
     * 单例方法
     * @return EnterUtil
     */

    public final static EnterUtil getInstance() {
        // The holder class is loaded on the first call, so the single instance is created lazily
        // and once, with class initialisation making that creation thread-safe.
        return EnterUtilHolder.INSTANCE;
    }

    private static class EnterUtilHolder {
        private static final EnterUtil INSTANCE = new EnterUtil();
    }

    /**
     * 私有构造方法 单例
     */

    private EnterUtil() {

    }

    /**
     * Builds the dialog content without XML, stacked vertically: a tinted toolbar holding the
     * return and confirm buttons, a ten-line edit box, a one-pixel divider and the remaining-count
     * label. It also replaces mEditText and mTextView, which the shared watcher reads.
     */
    private View getInputBoxView(Context ctx) {
        LinearLayout lay = new LinearLayout(ctx);

        /*通用控件参数*/
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        int match = ViewGroup.LayoutParams.MATCH_PARENT;

        lay.setOrientation(LinearLayout.VERTICAL);
        lay.setLayoutParams(new LinearLayout.LayoutParams(match,match));

        /*标题工具条*/
        RelativeLayout toolbar = new RelativeLayout(ctx);
        toolbar.setLayoutParams(new RelativeLayout.LayoutParams(match, wrap));
        toolbar.setBackgroundColor(Color.parseColor("#66ccff"));
        toolbar.setPadding(10,10,10,10);

        //返回按钮
        Button returnButton = new Button(ctx);
        RelativeLayout.LayoutParams returnParams = new RelativeLayout.LayoutParams(wrap,wrap);
        returnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        returnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        returnButton.setLayoutParams(returnParams);
        returnButton.setText("返回");
        returnButton.setTextColor(Color.WHITE);
        // The size is converted from 8sp to pixels here because the unit is set to raw pixels;
        // with scaledDensity 2.0 that gives 16 px.
        returnButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2px(ctx, 8));
        returnButton.setBackgroundColor(Color.TRANSPARENT);
        // Ids 111, 222 and 333 are fixed literals that showInputBox passes to findViewById after
        // the dialog is shown, so changing one means changing that lookup too.
        returnButton.setId(111);

        //确定按钮
        Button confirmButton = new Button(ctx);
        RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(wrap,wrap);
        confirmParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        confirmParams.addRule(RelativeLayout.CENTER_VERTICAL);
        confirmButton.setLayoutParams(confirmParams);
        confirmButton.setText("确认");
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2px(ctx, 8));
        confirmButton.setBackgroundColor(Color.TRANSPARENT);
        confirmButton.setId(222);


        //输入框
        mEditText = new EditText(ctx);
        mEditText.setBackgroundColor(Color.WHITE);
        mEditText.setHint("请输入信息...");
        mEditText.setMinLines(10);
        mEditText.setId(333);
        mEditText.setGravity(Gravity.LEFT|Gravity.TOP);
        mEditText.addTextChangedListener(mTextWatcher);
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        // The keyboard is requested after a 500 ms delay on a Timer thread, giving the dialog time
        // to appear and the edit box time to take focus; the timer cancels itself after its single
        // run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEditText
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEditText, 0);
                timer.cancel();
            }
        }, 500);

        //line
        View line = new View(ctx);
        line.setLayoutParams(new LinearLayout.LayoutParams(match,1));
        line.setBackgroundColor(Color.parseColor("#cccccc"));

        //底部剩余字数提示
        mTextView = new TextView(ctx);
        LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(match,match);
        mTextView.setLayoutParams(tipsParams);
        mTextView.setPadding(0,10,10,0);
        mTextView.setGravity(Gravity.RIGHT);
        // The initial label uses the full limit, e.g. length 50 shows 还能输入50字符.
        mTextView.setText("还能输入" + length +"字符");

        toolbar.addView(returnButton);
        toolbar.addView(confirmButton);
        lay.addView(toolbar);
        lay.addView(mEditText);
        lay.addView(line);
        lay.addView(mTextView);

        return lay;
    }

    /**
     * Resolves a resource id by type and name in the app's own package at run time; getIdentifier
     * returns 0 when no such resource exists.
     */
    private int getResources(Context ctx,String type, String name) {
        return ctx.getResources().getIdentifier(name,type,ctx.getPackageName());
    }

    /**
     * Flattens one level of a JSON object into a map of key to raw value, so nested objects stay
     * JSONObject values. Returns null for null or empty input, and also when parsing fails,
     * because the map is only created after the JSONObject constructor succeeds.
     */
    public static Map<String,Object> jsonToMap(String content) {
        if (content == null || "".equals(content))
            return null;

        Map<String, Object> map = null;
        try {
            JSONObject json = new JSONObject(content);
            Iterator<String> it = json.keys();
            map = new HashMap<String, Object>();
            while (it.hasNext()) {
                String key = it.next();
                map.put(key, json.get(key));
            }
        } catch (JSONException e) {
            Log.e("JsonUtil","error:json");
        }

        return map;
    }

    private void setParams(Activity mActivity,WindowManager.LayoutParams params) {

        //获得手机屏幕宽和高
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        //获取状态栏的高度
        Rect rect = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        //设置dialog对话框的高度、宽度
        params.height = dm.heightPixels - rect.top;
        params.width = dm.widthPixels;

        Log.e("InputBox","dm.heightPixels = "+ dm.heightPixels + "; dm.widthPixels = "+dm.widthPixels+"; lay.height = " + params.height
                + "; lay.width = " + params.width + "; rect.top = " + rect.top);

    }


    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to nearest: 8sp at scaledDensity 1.33 is 10.64,
        // plus 0.5 gives 11.14, cast to 11.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Returns {width, height} in pixels. It starts from DisplayMetrics, which can leave out system
     * decorations, then on API 14-16 calls getRawWidth and getRawHeight and on API 17 and later
     * getRealSize, both by reflection; if reflection throws, the metric values are kept.
     */
    public int[] getScreenSize(Context context) {
        int[] size = new int[2];
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // includes window decorations (statusbar bar/menu bar)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
        try {
            screenWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
            screenHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
        } catch (Exception ex) {
            Log.e("screen error", "GET SCREEN ERROR(14-16)：" + ex.toString());
        }


        // includes window decorations (statusbar bar/menu bar)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        try {
            Point realSize = new Point();
            Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
            screenWidth = realSize.x;
            screenHeight = realSize.y;
        } catch (Exception ex) {
            Log.e("screen error","GET SCREEN ERROR(>=17)：" + ex.toString());
        }

        size[0] = screenWidth;
        size[1] = screenHeight;
        return size;
    }

    /**
     * 显示文字输入框，供lua脚本调用
     *
     * @param mActivity
     * @param inputBoxData :[length]输入框文字长度
     */

    public void showInputBox(final Activity mActivity, String inputBoxData, final int luaCallbackFunction) {

        // The JSON must carry a length key; its value goes through String.valueOf before parsing,
        // so {"length":50} and {"length":"50"} both give 50.
        Map<String,Object> data = jsonToMap(inputBoxData);

        length = Integer.parseInt(String.valueOf(data.get("length")));

        // The dialog theme is looked up by name rather than through an R constant, so it resolves
        // against whichever package the app runs under.
        mDialog = new Dialog(mActivity, getResources(mActivity,"style","loginDialog")){

            /**
             * 全屏显示，不显示状态栏
             */
            private void applyCompat() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Called from onCreate before super.onCreate, so the fullscreen flag is on the
                    // window before the dialog finishes creating; below KitKat the status bar
                    // stays.
                    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }

            /**
             * 全屏显示，不显示状态栏
             */
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                applyCompat();
                super.onCreate(savedInstanceState);
            }
        };//dialog添加到activity
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(getInputBoxView(mActivity));

        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();

        // setParams writes height and width into the window's own attributes object, read just
        // above, before show().
        setParams(mActivity,params);

        mDialog.show();

        // Views are looked up only after show(); etInputBox is captured as a final local, so the
        // confirm handler can still read it after mDialog is set to null.
        final EditText etInputBox = mDialog.findViewById(333);

        Button returnButton = mDialog.findViewById(111);
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check makes a second tap, after the dialog was dismissed and cleared,
                // do nothing.
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        });

        Button confirmButton = mDialog.findViewById(222);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }

                String text = etInputBox.getText().toString();

                // The typed text goes back to the script through the callback handle given to
                // showInputBox, after the dialog has been dismissed.
                AppActivity.javacalllua(luaCallbackFunction, text);
            }
        });

    }

    /**
     * Shared watcher that reads the current mEditText, mTextView and length fields at callback
     * time, so it acts on whichever dialog was built last.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart ;
        private int editEnd ;
        /**
         * 编辑框的内容发生改变之前的回调方法
         */
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        /**
         * 编辑框的内容正在发生改变时的回调方法 >用户正在输入
         */
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The label shows the limit minus the current size and can go negative: limit 10 with
            // 11 characters shows -1 until afterTextChanged trims.
            mTextView.setText("还能输入" + (length - s.length()) +"字符");
        }

        /**
         * 编辑框的内容改变以后,用户没有继续输入时 的回调方法
         */
        public void afterTextChanged(Editable s) {
            editStart = mEditText.getSelectionStart();
            editEnd = mEditText.getSelectionEnd();

            // Past the limit, the character just before the cursor is removed: limit 10, 11
            // characters with the cursor at 11 deletes range 10 to 11. Writing the text back into
            // mEditText then runs this watcher again.
            if (temp.length() > length) {
                s.delete(editStart - 1, editEnd);
                int tempSelection = editEnd;
                mEditText.setText(s);
                mEditText.setSelection(tempSelection);
            }
        }

    };
}
