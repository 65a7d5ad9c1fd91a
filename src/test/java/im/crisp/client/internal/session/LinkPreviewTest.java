/*
 * Reads LinkPreview lists from JSON with Gson and checks four things: conversion to public Preview
 * objects, the video-host test, the rule that hasPreview needs an image, and that open views the
 * link. The first entry has full preview data. The second has only an excerpt, which drives the
 * null and false cases.
 */
package im.crisp.client.internal.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import im.crisp.client.external.data.message.Preview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LinkPreviewTest {

    /**
     * The first URL's host is the mixed-case YouTube.com and the second's is m.youtube.com; the
     * host checks below depend on both.
     */
    private static final String JSON = "[{\"title\":\"A video\",\"website\":\"YouTube\",\"url\":\"https://YouTube.com/watch?v=1\","
            + "\"preview\":{\"excerpt\":\"Watch\",\"image\":\"https://img.example.com/1.png\",\"embed\":\"https://youtube.com/embed/1\"}},"
            + "{\"title\":\"A page\",\"website\":\"Example\",\"url\":\"https://m.youtube.com/page\",\"preview\":{\"excerpt\":\"Read\"}}]";

    private static List<LinkPreview> read(String json) {
        return new Gson().fromJson(json, new TypeToken<List<LinkPreview>>() {}.getType());
    }

    @Test
    public void toPreviewListGivesOnePublicPreviewEach() {
        // Count and order are kept, one Preview per LinkPreview. A missing image or embed becomes
        // null.
        List<Preview> previews = LinkPreview.toPreviewList(read(JSON));
        assertEquals(2, previews.size());
        Preview video = previews.get(0);
        assertEquals("https://YouTube.com/watch?v=1", video.getUrl());
        assertEquals("YouTube", video.getWebsite());
        assertEquals("A video", video.getTitle());
        assertEquals("Watch", video.getEmbedded().getExcerpt());
        assertEquals("https://img.example.com/1.png", video.getEmbedded().getImage());
        assertEquals("https://youtube.com/embed/1", video.getEmbedded().getEmbed());
        assertNull(previews.get(1).getEmbedded().getImage());
        assertNull(previews.get(1).getEmbedded().getEmbed());

        // A null list gives null and an empty list gives an empty list, so callers must handle
        // both.
        assertNull(LinkPreview.toPreviewList(null));
        assertTrue(LinkPreview.toPreviewList(Collections.emptyList()).isEmpty());
    }

    @Test
    public void onlyKnownVideoHostsCount() {
        assertTrue(read(JSON).get(0).isVideoHost());
        assertFalse(read(JSON).get(1).isVideoHost());
        for (String host : new String[]{"www.youtube.com", "dailymotion.com", "WWW.DailyMotion.com"}) {
            assertTrue(host, read("[{\"url\":\"https://" + host + "/v\"}]").get(0).isVideoHost());
        }
    }

    @Test
    public void aPreviewNeedsAnImage() {
        List<LinkPreview> links = read(JSON);
        // hasPreview follows the image: the second entry has an excerpt but no image, so it has no
        // preview and getImageUrl returns null.
        assertTrue(links.get(0).hasPreview());
        assertEquals("https://img.example.com/1.png", links.get(0).getImageUrl().toExternalForm());
        assertFalse(links.get(1).hasPreview());
        assertNull(links.get(1).getImageUrl());
    }

    @Test
    public void openViewsTheLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.youtube.com/page"));
        ContactChannelsTest.handle(activity, view);

        // open sends the entry's url with ACTION_VIEW, matched against the handler registered
        // above.
        read(JSON).get(1).open(activity);
        assertTrue(view.filterEquals(shadowOf(activity).getNextStartedActivity()));
    }
}
