/*
 * Robolectric tests that drive the app through MainActivity's tabs and follow each started
 * activity by hand, because Robolectric records launched intents instead of starting them. The
 * helpers write real JPEGs into the shadow media store, click views, idle the main looper so
 * posted work runs, and poll for results from Luban's background thread. The tests cover tab
 * switching and the feedback screen, single-picture compression and sharing, and batch compression
 * of two pictures.
 */
package com.bralerix.flying.photolayout;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.*;

import com.bralerix.flying.photolayout.activity.*;
import com.bralerix.flying.photolayout.fragment.*;
import com.bralerix.flying.photolayout.util.SizeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.Random;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Adds a JPEG of noise to Robolectric's media store. */
    private Uri picture() throws IOException {
        ContentValues values = new ContentValues();
        values.put("_display_name", "a.jpg");
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The inserted row's DATA column gives the file to write. Its parent folders may not exist
        // yet, so mkdirs runs before the file is opened.
        File file = new File(PicFragment.query(context, uri)[0]);
        file.getParentFile().mkdirs();
        // Random noise with a fixed seed compresses poorly, so the 1400 by 1400 image stays well
        // over 100 KB and over 1280 pixels on its longest side, which forces Luban to actually
        // shrink and recompress it.
        int[] pixels = new Random(1).ints(1400 * 1400).toArray();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 1400, 1400, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The size column is filled in only after writing, so query returns the real byte count
        // for the size extra.
        values.put("_size", file.length());
        resolver.update(uri, values, null, null);
        return uri;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs anything the click posted, such as the fragment transactions
        // committed by switchContent.
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls up to 200 times at 50 ms, about ten seconds in all, and idles the looper each round so
     * results posted to the main thread get delivered. It fails if the condition never becomes
     * true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Picks data with a tab's button; returns what starts next. */
    private static Intent pick(MainActivity main, int tab, int button, Intent data) {
        click(main, tab);
        click(main, button);
        ShadowActivity activity = shadowOf(main);
        // Feeds the picker's intent back as a successful result, as if the user had chosen data.
        // It then returns the activity started in response, or null if there is none.
        activity.receiveResult(activity.getNextStartedActivity(), Activity.RESULT_OK, data);
        shadowOf(getMainLooper()).idle();
        return activity.getNextStartedActivity();
    }

    @Test
    public void tabsSwitchFragmentsAndAboutOpensFeedback() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Batch appears twice so the test also checks that returning to an already added fragment,
        // which switchContent shows instead of adding, works.
        int[] ids = {R.id.rb_batch, R.id.rb_pic, R.id.rb_batch, R.id.rb_about};
        Class<?>[] shown = {BatchFragment.class, PicFragment.class, BatchFragment.class, AboutFragment.class};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            for (var fragment : main.getSupportFragmentManager().getFragments()) {
                assertEquals(shown[i].isInstance(fragment), !fragment.isHidden());
            }
            for (int id : ids) {
                assertEquals(id == ids[i], ((RadioButton) main.findViewById(id)).isChecked());
            }
        }
        click(main, R.id.tv_opin);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(OpinBackActivity.class.getName(), started.getComponent().getClassName());
        // Each button gets a fresh feedback activity because clicking one finishes it. Send runs
        // last, so its thank-you toast is the latest one.
        for (int id : new int[]{R.id.iv_back, R.id.btn_send}) {
            OpinBackActivity opin = Robolectric.buildActivity(OpinBackActivity.class, started).setup().get();
            click(opin, id);
            assertTrue(opin.isFinishing());
        }
        assertEquals("感谢您的宝贵意见", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureTabPicksShowsCompressesSharesAndGoesBack() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Intent started = pick(main, R.id.rb_pic, R.id.btn_pic, new Intent().setData(picture()));
        assertEquals(PicDellActivity.class.getName(), started.getComponent().getClassName());
        PicDellActivity activity = Robolectric.buildActivity(PicDellActivity.class, started).setup().get();
        File file = new File(started.getStringExtra("path"));
        assertEquals("图片大小:" + SizeUtil.getSize(file.length()), text(activity, R.id.tv_size));
        ((SeekBar) activity.findViewById(R.id.sb_size)).setProgress(50);
        assertEquals("压缩比:50", text(activity, R.id.tv_ys));
        click(activity, R.id.tv_dell);
        await(() -> "压缩成功".equals(ShadowToast.getTextOfLatestToast()));
        File out = context.getExternalFilesDir("picDell").listFiles()[0];
        assertTrue(out.length() < file.length());
        assertEquals("图片路径:" + out, text(activity, R.id.tv_path));

        // Registers a share target so the chooser can resolve one. The chooser intent wraps the
        // real send intent in EXTRA_INTENT.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND)
                .setType("image/jpeg"), ShadowResolveInfo.newResolveInfo("", "com.example", "Share"));
        click(activity, R.id.tv_share);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.bralerix.flying.photolayout.provider", stream.getAuthority());
        // A path that does not exist must start no activity.
        activity.sharePic(activity, "/none.jpg");
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(activity, R.id.iv_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void batchCompressesEveryPickedPicture() throws Exception {
        // Two separate pictures in one ClipData mimic a multiple selection. setData is left empty
        // so BatchFragment takes its ClipData branch.
        ClipData clip = ClipData.newRawUri("", picture());
        clip.addItem(new ClipData.Item(picture()));
        Intent data = new Intent();
        data.setClipData(clip);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Batch mode starts no follow-up activity, so pick returns null.
        assertNull(pick(main, R.id.rb_batch, R.id.btn_pick, data));
        await(() -> text(main, R.id.tv_result).split("\n").length == 2);
        File[] out = context.getExternalFilesDir("picDell").listFiles();
        assertEquals(2, out.length);
        for (File file : out) {
            assertTrue(text(main, R.id.tv_result).contains(file + "  " + SizeUtil.getSize(file.length())));
        }
    }
}
