/*
 * Opens the input boxes and the announcement through AppActivity's static entries, then inspects
 * the latest dialog and what reached Lua. The helpers find views by fixed ids: 333 is the text
 * field, 222 confirms and 111 goes back, and the counter line is the field's fourth sibling. reply
 * reads the JSON text sent to one callback id, so each test can check the result and reason fields
 * Lua gets.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.AppActivityTest.lua;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.ixrerel.lsz.cbgaming.yj.R;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private AppActivity activity;

    @Before
    public void start() {
        // The entries cast getContext() to the activity and post to its UI thread, so each test
        // needs a live AppActivity.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static Dialog dialog() {
        // Gives null when no dialog has been shown, which unknownKeysOpenNothing relies on.
        return ShadowDialog.getLatestDialog();
    }

    private static int theme(Dialog dialog) {
        // The dialog is built on a theme wrapper, so its resource id shows which style the code
        // chose.
        return ((ContextThemeWrapper) dialog.getContext()).getThemeResId();
    }

    private static EditText field(Dialog dialog) {
        return (EditText) dialog.findViewById(333);
    }

    /** The remaining-characters line under the field. */
    private static String count(Dialog dialog) {
        return ((TextView) ((ViewGroup) field(dialog).getParent()).getChildAt(3)).getText().toString();
    }

    /** The latest reply that Lua's function received. */
    private static JSONObject reply(int luaFunId) throws Exception {
        String prefix = "callLuaFunctionWithString " + luaFunId + " ";
        String last = null;
        for (String call : lua()) {
            // Later matches overwrite earlier ones; if none match, last stays null and the parse
            // fails.
            if (call.startsWith(prefix)) last = call.substring(prefix.length());
        }
        return new JSONObject(last);
    }

    @Test
    public void inputBoxSendsTheTypedTextOnConfirm() {
        AppActivity.callEnterUtil(EnterUtil.Key.INPUT_BOX_SHOW, "{\"length\":10}", 3);
        Dialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertEquals(R.style.loginDialog, theme(dialog));
        // The counter starts at the full limit from the JSON, 10 here.
        assertEquals("还能输入10字符", count(dialog));
        assertTrue("text is dark on the white field", Color.luminance(field(dialog).getCurrentTextColor()) < 0.5f);

        field(dialog).getText().append("abc");
        // Appending three letters leaves 10 - 3 = 7, so the counter follows each edit.
        assertEquals("还能输入7字符", count(dialog));

        dialog.findViewById(222).performClick();
        assertFalse(dialog.isShowing());
        // Confirm closes the box, sends the raw text rather than JSON, then releases callback 3.
        assertEquals(Arrays.asList("callLuaFunctionWithString 3 abc", "releaseLuaFunction 3"), lua());
    }

    @Test
    public void inputBoxBackSendsNothing() {
        AppActivity.callEnterUtil(EnterUtil.Key.INPUT_BOX_SHOW, "{\"length\":10}", 3);
        field(dialog()).getText().append("abc");
        dialog().findViewById(111).performClick();
        assertFalse(dialog().isShowing());
        // Back sends nothing and does not release callback 3 either.
        assertEquals(Collections.emptyList(), lua());
    }

    @Test
    public void textBeyondTheLimitIsCutBack() {
        AppActivity.callEnterUtil(EnterUtil.Key.INPUT_BOX_SHOW, "{\"length\":10}", 3);
        // Twelve letters against a limit of 10 keep the first ten, and the counter stops at 0.
        field(dialog()).getText().append("abcdefghijkl");
        assertEquals("abcdefghij", field(dialog()).getText().toString());
        assertEquals("还能输入0字符", count(dialog()));

        // The Other_Bridge box enforces its own limit, 5, so seven letters keep five.
        AppActivity.callOther(Other_Bridge.Key.OPEN_INPUT_BOX, "{\"length\":5}", 5);
        field(dialog()).getText().append("abcdefg");
        assertEquals("abcde", field(dialog()).getText().toString());
    }

    @Test
    public void inputBoxWithMessageSendsTheFieldOnBackAndConfirm() {
        AppActivity.callOther(Other_Bridge.Key.OPEN_INPUT_BOX, "{\"length\":20,\"message\":\"hello\"}", 5);
        Dialog dialog = dialog();
        // This style is looked up by name at run time rather than through R.
        assertEquals(activity.getResources().getIdentifier("inputBoxStyle", "style", activity.getPackageName()),
                theme(dialog));
        assertEquals("hello", field(dialog).getText().toString());
        // With a message the field starts filled, and even back sends the field's text and
        // releases.
        dialog.findViewById(111).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("callLuaFunctionWithString 5 hello", "releaseLuaFunction 5"), lua());

        AppActivity.callOther(Other_Bridge.Key.OPEN_INPUT_BOX, "{\"length\":20}", 6);
        assertEquals("", field(dialog()).getText().toString());
        field(dialog()).getText().append("hi");
        dialog().findViewById(222).performClick();
        // subList(2, 4) skips the two lines from the first box.
        assertEquals(Arrays.asList("callLuaFunctionWithString 6 hi", "releaseLuaFunction 6"), lua().subList(2, 4));
    }

    @Test
    public void announcementShowsTheHtmlAndRepliesForEachButton() throws Exception {
        // htmlString is rendered as HTML, so the bold tags drop and the visible text keeps only
        // their content.
        AppActivity.callOther(Other_Bridge.Key.OPEN_ADV, "{\"htmlString\":\"<b>公告</b> text\"}", 9);
        Dialog dialog = dialog();
        assertEquals(R.style.AdvDialog, theme(dialog));
        WindowManager.LayoutParams size = dialog.getWindow().getAttributes();
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8), size.width);
        // Both sides are 80 percent of the screen, truncated to int by the cast.
        assertEquals((int) (activity.getResources().getDisplayMetrics().heightPixels * 0.8), size.height);
        assertEquals("公告 text", ((TextView) dialog.findViewById(R.id.id_tv_Tips)).getText().toString());

        dialog.findViewById(R.id.dialog_close).performClick();
        assertFalse(dialog.isShowing());
        // Close sends result success with its own reason, then releases callback 9.
        assertEquals("success", reply(9).getString("result"));
        assertEquals("玩家点击关闭按钮", reply(9).getString("reason"));
        assertEquals("releaseLuaFunction 9", lua().get(1));

        // The same text under webUrl is shown the same way, so either key feeds the view.
        AppActivity.callOther(Other_Bridge.Key.OPEN_ADV, "{\"webUrl\":\"<b>公告</b> text\"}", 9);
        assertEquals("公告 text", ((TextView) dialog().findViewById(R.id.id_tv_Tips)).getText().toString());
        dialog().findViewById(R.id.dialog_ok).performClick();
        assertFalse(dialog().isShowing());
        // OK sends success with a different reason; reply takes the latest reply to 9.
        assertEquals("玩家点击确定按钮", reply(9).getString("reason"));
    }

    @Test
    public void unknownKeysOpenNothing() {
        AppActivity.callEnterUtil(7, "{\"length\":10}", 3);
        AppActivity.callOther(7, "{\"length\":10}", 3);
        assertEquals(null, dialog());
    }
}
