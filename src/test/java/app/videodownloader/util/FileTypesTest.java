/*
 * Checks that the file extension alone, compared without regard to case, decides whether a name
 * counts as streaming video or as media.
 */
package app.videodownloader.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FileTypesTest {

    @Test
    public void extensionDecidesStreamingAndMediaInAnyCase() {
        assertTrue(FileTypes.isStreamingFile("clip.MP4"));
        assertFalse(FileTypes.isStreamingFile("song.mp3"));
        assertTrue(FileTypes.isMediaFile("song.mp3"));
        assertFalse(FileTypes.isMediaFile("page.html"));
    }
}
