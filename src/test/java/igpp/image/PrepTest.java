/*
 * Checks that Prep.main, run on a folder, writes a small "-s" and a medium "-m" copy of each
 * readable JPEG, whatever the case of its extension. It skips unreadable and non-JPEG files. The
 * test builds the fixture with ThumbnailTest.writeJpeg, runs Prep twice and checks both the output
 * sizes and the full folder listing.
 */
package igpp.image;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PrepTest
{
  @Rule
  public TemporaryFolder mFolder = new TemporaryFolder();

  @Test
  public void mainWritesPreviewAndBrowseImageForEachJpeg() throws Exception
  {
    File lFolder = mFolder.getRoot();
    ThumbnailTest.writeJpeg(new File(lFolder, "land.jpg"), 600, 400);
    ThumbnailTest.writeJpeg(new File(lFolder, "port.JPG"), 400, 600);
    Files.write(new File(lFolder, "broken.jpg").toPath(), "not an image".getBytes());
    Files.write(new File(lFolder, "notes.txt").toPath(), "notes".getBytes());
    // Arguments are the folder, the small box edge, the medium box edge and a third number.
    String[] lArgs = { lFolder.getPath(), "100", "300", "80" };

    // The second run must skip the -s and -m files the first one wrote.
    Prep.main(lArgs);
    Prep.main(lArgs);

    // 600x400 scaled by 100/600 gives 100x66.67, which is expected as 66.
    ThumbnailTest.assertSize(new File(lFolder, "land-s.jpg"), 100, 66);
    ThumbnailTest.assertSize(new File(lFolder, "land-m.jpg"), 300, 200);
    ThumbnailTest.assertSize(new File(lFolder, "port-s.jpg"), 66, 100);
    ThumbnailTest.assertSize(new File(lFolder, "port-m.jpg"), 200, 300);
    String[] lNames = lFolder.list();
    // File.list has no fixed order, so the listing is sorted before the exact comparison.
    Arrays.sort(lNames);
    assertArrayEquals(new String[] { "broken.jpg", "land-m.jpg", "land-s.jpg", "land.jpg", "notes.txt",
                                     "port-m.jpg", "port-s.jpg", "port.jpg" }, lNames);
  }
}
