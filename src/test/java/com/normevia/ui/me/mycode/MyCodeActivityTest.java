/*
 * Robolectric tests for the member's promotion code screen, run with native graphics so that
 * bitmaps are really drawn and saved. The first test waits for the code image, saves it to the
 * album, searches every folder of external storage for the saved JPEGs, and decodes each one back
 * to the member id. The second test first starts a web share that carries a reward listener, then
 * shares the code image. It delivers the share response through WXEntryActivity and checks that
 * the earlier listener never ran.
 */
package com.normevia.ui.me.mycode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.util.WxUtil;
import com.normevia.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCodeActivityTest {

    /** Reads the memberId back from the promotion image: one byte per 10px column, bit per 10px row. */
    private static String decode(File file) throws Exception {
        BufferedImage image = ImageIO.read(file);
        // The first and last 10px columns are margins. For example, a width of 100 gives 8 bytes,
        // read at x from 15 to 85.
        byte[] bytes = new byte[image.getWidth() / 10 - 2];
        for (int c = 0; c < bytes.length; c++) {
            for (int bit = 0; bit < 8; bit++) {
                // Each cell is sampled at its centre, with the low byte of getRGB giving the blue
                // channel. A value below 0x80 counts as dark and sets the bit, with bit 0 taken
                // from the top cell at y = 15.
                if ((image.getRGB((c + 1) * 10 + 5, (bit + 1) * 10 + 5) & 0xFF) < 0x80) bytes[c] |= 1 << bit;
            }
        }
        // The bytes are read as UTF-8 and compared with the member id.
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Test
    public void myCodeShowsMyPromotionImageAndSavesIt() throws Exception {
        LoginBean me = TestSupport.login("13960000901");
        MyCodeActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        MyCodeActivity code = TestSupport.next(MyCodeActivity.class);
        ImageView image = code.findViewById(R.id.tv_my_code);
        // The drawable turning into a BitmapDrawable marks the code image as rendered, which must
        // happen before it can be saved.
        TestSupport.await(() -> image.getDrawable() instanceof BitmapDrawable);

        TestSupport.click(code, R.id.lay_save_album);
        TestSupport.awaitToast("图片已保存到相册");
        // The file written into a new folder of the external storage (the media store keeps a copy).
        List<File> saved = new ArrayList<>();
        // Every subfolder of external storage is scanned for .jpg files rather than a fixed path;
        // listFiles returns null if the storage directory is missing, and then this loop throws.
        for (File dir : Environment.getExternalStorageDirectory().listFiles(File::isDirectory)) {
            saved.addAll(Arrays.asList(dir.listFiles(f -> f.getName().endsWith(".jpg"))));
        }
        assertEquals(false, saved.isEmpty());
        for (File file : saved) {
            // Every copy found, including one the media store keeps, must decode to my member id.
            assertEquals(me.getId(), decode(file));
        }
    }

    @Test
    public void myCodeIsSharedToWeChat() throws Exception {
        TestSupport.login("13960000902");
        // A release shared earlier, whose reward listener must not run for the picture.
        int[] rewards = {0};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WxUtil.getInstance().shareWeb(host, "http://share.example/r", "t", "d", true, () -> rewards[0]++);
        // The intent started by the web share is taken off the queue, so the peek below sees only
        // the picture share's response.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyCodeActivity.start(host);
        MyCodeActivity code = TestSupport.next(MyCodeActivity.class);
        TestSupport.click(code, R.id.lay_share_friend);
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The response rebuilt from the intent extras carries transaction "img", which marks it as
        // the answer to the picture share.
        assertEquals("img", new SendMessageToWX.Resp(answer.getExtras()).transaction);
        TestSupport.next(WXEntryActivity.class);
        // Building WXEntryActivity delivers the response, and idling the main looper runs any
        // callbacks it posted before the counter is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rewards[0]);
    }
}
