/*
 * Part P3: device/app identity exports after the start (P3-18), the chat list view (P3-17), the
 * hand-written view bindings (P3-20), the appengine string helpers (P3-23) and the message tables'
 * shared database (P3-15).
 */
package com.cyvonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.app.chat.sdk.ChatView;
import com.cyvonex.app.message.db.MessageDbHelper;
import com.cyvonex.app.module.engine_vkoaid.manager.IdentityManager;
import com.cyvonex.app.module_commonbus.databinding.CommonDodoUiErrorViewBinding;
import com.cyvonex.app.oaid.manager.IDsHelper;
import com.cyvonex.appengine.network.kt.ext.StringExtKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import message.CharSequenceMessage;

/**
 * Runs under Robolectric, so the application, the connectivity service, views, view bindings and
 * SQLite all work in the JVM without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class AppShellHelpersTest {

    /** P3-18: the exported identity re-reads the network type on each export. */
    @Test
    public void identityExportRereadsNetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((BaseApplication) app).init();
        // The shadowed ConnectivityManager lets the test change the active network between two
        // exports without restarting anything.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("0", IdentityManager.getInstance().getParamsJson().getString("net"));
        // The second export goes through the same IdentityManager instance after the network has
        // changed to a mobile network with subtype 13. A "net" value captured at the first export
        // would still read "0" and fail the next assert.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED));
        assertEquals("13", IdentityManager.getInstance().getParamsJson().getString("net"));
    }

    /** P3-17: with no owner set every message shows as someone else's; the owner's own do not. */
    @Test
    public void chatWithoutOwnerShowsAllAsOthers() {
        Context context = RuntimeEnvironment.getApplication();
        // No owner is set on this ChatView, so amy's first message is drawn as someone else's, in
        // a row that has the img_owner_avatar view.
        ChatView chat = new ChatView(context);
        CharSequenceMessage hello = new CharSequenceMessage("hello");
        hello.setOwner(chat.obtainRole("amy"));
        chat.say(hello);
        RecyclerView list = chat.findViewById(R.id.recyclerview_chat_list);
        // A RecyclerView creates its child rows only after it is measured and laid out, so
        // getChildAt(0) needs this call first.
        layout(chat);
        assertTrue(list.getChildAt(0).findViewById(R.id.img_owner_avatar) != null);

        // Once amy is the owner, her next message is drawn in a row without the avatar view. The
        // first row keeps its avatar, so the list has two children.
        chat.setOwner(chat.obtainRole("amy"));
        CharSequenceMessage again = new CharSequenceMessage("again");
        again.setOwner(chat.obtainRole("amy"));
        chat.say(again);
        layout(chat);
        assertEquals(2, list.getChildCount());
        assertTrue(list.getChildAt(1).findViewById(R.id.img_owner_avatar) == null);
    }

    /**
     * Measures the view exactly at 720 by 1280 and then lays it out at that size. That is tall
     * enough for both chat rows to be bound as children.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /** P3-20: a binding finds its views; a layout missing one throws naming that id. */
    @Test
    public void bindingNamesMissingViewId() {
        Context context = RuntimeEnvironment.getApplication();
        // Inflating the real layout finds every view the binding needs, and its root is the
        // emptyContainer view itself.
        CommonDodoUiErrorViewBinding binding = CommonDodoUiErrorViewBinding.inflate(LayoutInflater.from(context));
        assertTrue(binding.emptyContainer == binding.getRoot());
        try {
            // An empty LinearLayoutCompat has none of the ids, so bind throws, and its message
            // ends with the id it looked for and did not find.
            CommonDodoUiErrorViewBinding.bind(new LinearLayoutCompat(context));
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/common_button_container"));
        }
    }

    /** P3-23: "null" and empty count as missing; bad digits parse to -1. */
    @Test
    public void stringHelpersTreatNullTextAndBadDigits() {
        // The literal text "null" and the empty string both count as missing, while "0" does not.
        assertTrue(StringExtKt.isNull("null"));
        assertTrue(StringExtKt.isNull(""));
        assertFalse(StringExtKt.isNull("0"));
        // "-5", "3000000000" (beyond the Int range) and "1.0" (not a whole number) all come back
        // as -1, the same as unparsable text. Only "42" parses to its own value.
        assertEquals(-1, StringExtKt.toIntNoException("-5"));
        assertEquals(-1, StringExtKt.toIntNoException("3000000000"));
        assertEquals(42, StringExtKt.toIntNoException("42"));
        assertEquals(-1L, StringExtKt.toLongNoException("1.0"));
    }

    /** P3-15: nested opens share one database until the last close; a close without an open throws. */
    @Test
    public void messageDatabaseIsSharedUntilLastClose() {
        // A minimal table helper named "msg" with one TEXT column, "title", so buildCreateTableSql
        // has something to build.
        MessageDbHelper table = new MessageDbHelper(RuntimeEnvironment.getApplication()) {
            @Override
            public List<Column> getColumns() {
                return Collections.singletonList(new Column(0, "title", "TEXT"));
            }

            @Override
            public String getTableName() {
                return "msg";
            }
        };
        // The helper counts opens. Two opens share one database and bring the count to 2, the
        // first close brings it to 1 and the database stays open, and the second close brings it
        // to 0 and closes it. A third close at 0 throws "Database count error: 0".
        SQLiteDatabase db = table.open();
        db.execSQL(table.buildCreateTableSql());
        assertTrue(db == table.open());
        table.close();
        assertTrue(db.isOpen());
        table.close();
        assertFalse(db.isOpen());
        try {
            table.close();
            fail();
        } catch (RuntimeException e) {
            assertEquals("Database count error: 0", e.getMessage());
        }
    }

    /** P3-19 (no caller: called as the OAID SDK calls its listener): only non-empty ids are relayed, OAID first. */
    @Test
    public void oaidRelaysNonEmptyIds() {
        List<String> relayed = new ArrayList<>();
        IDsHelper helper = new IDsHelper(new IDsHelper.AppIdsUpdater() {
            @Override public void getOAID(String oaid) { relayed.add("oaid:" + oaid); }
            @Override public void getAAID(String aaid) { relayed.add("aaid:" + aaid); }
            @Override public void getVAID(String vaid) { relayed.add("vaid:" + vaid); }
        });
        // The supplier gives "o1" as the OAID, an empty VAID and "a1" as the AAID. The empty VAID
        // is not passed on, and the OAID is relayed before the AAID.
        helper.OnSupport(true, new com.bun.miitmdid.interfaces.IdSupplier() {
            @Override public String getOAID() { return "o1"; }
            @Override public String getVAID() { return ""; }
            @Override public String getAAID() { return "a1"; }
        });
        // With a null supplier nothing is relayed, so the list still holds only the two entries
        // from the first call.
        helper.OnSupport(true, null);
        assertEquals(java.util.Arrays.asList("oaid:o1", "aaid:a1"), relayed);
    }
}
