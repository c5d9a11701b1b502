/*
 * Uploads a small PNG through OssClient, then checks that the upLoadCallBack reports success and
 * that the object store from TestSupport holds bytes under the bucket and key used. The picture is
 * written with ImageIO into a JUnit temporary folder, so a real, decodable file exists on disk.
 * The upload runs from a Robolectric-built activity because upLoad takes an Activity.
 */
package com.normevia.oss;

import android.app.Activity;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.normevia.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import backend.ObjectStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Pictures the publish, report, invite, letter and profile jobs upload go through the real OSS
 * SDK to the endpoint of the setting (the object store stand-in here).
 */
@RunWith(RobolectricTestRunner.class)
public class OssClientTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pictureFileIsUploadedToTheObjectStoreOfTheSetting() throws Exception {
        ObjectStore store = TestSupport.objectStore();
        File picture = folder.newFile("head.png");
        // A blank 40 by 30 RGB image is enough to give a non-empty PNG file.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();

        OssClient.getInstance().upLoad(activity, picture.getPath(), "head/1.jpg", new OssClient.upLoadCallBack() {
            @Override
            public void onSuccess(PutObjectResult result) {
                answers.add("ok");
            }

            @Override
            public void onFail() {
                answers.add("fail");
            }
        });
        // The callback comes asynchronously, so the test waits until onSuccess or onFail has added
        // an entry before checking which one it was.
        TestSupport.await(() -> !answers.isEmpty());
        assertEquals("ok", answers.get(0));
        assertTrue(store.get("anlianwang", "head/1.jpg").length > 0);
    }
}
