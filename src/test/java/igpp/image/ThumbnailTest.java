/*
 * Tests Thumbnail, which scales a JPEG to fit a width-by-height box keeping its aspect ratio and
 * writes it at a given JPEG quality. Its static helpers also build and check fixtures for
 * PrepTest. Thumbnail.getInstance() is a shared instance whose width and height are used when main
 * gets only input and output paths.
 */
package igpp.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ThumbnailTest
{
  @Rule
  public TemporaryFolder mFolder = new TemporaryFolder();

  /**
   * Fills every pixel from its coordinates so the image has detail. That makes the encoded size
   * depend on quality.
   */
  static void writeJpeg(File file, int width, int height) throws Exception
  {
    BufferedImage lImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < width; x++)
    {
      for (int y = 0; y < height; y++)
      {
        lImage.setRGB(x, y, (x * 7) ^ (y * 13 * 255));
      }
    }
    ImageIO.write(lImage, "jpg", file);
  }

  static void assertSize(File file, int width, int height) throws Exception
  {
    BufferedImage lImage = ImageIO.read(file);
    // Compares "WxH" strings so a failure shows both dimensions at once.
    assertEquals(width + "x" + height, lImage.getWidth() + "x" + lImage.getHeight());
  }

  @Test
  public void mainFitsImageIntoWidthByHeightBox() throws Exception
  {
    File lLandscape = mFolder.newFile("land.jpg");
    File lPortrait = mFolder.newFile("port.jpg");
    writeJpeg(lLandscape, 600, 400);
    writeJpeg(lPortrait, 400, 600);
    File lLandscapeOut = new File(mFolder.getRoot(), "land-out.jpg");
    File lPortraitOut = new File(mFolder.getRoot(), "port-out.jpg");

    // Box 100 wide by 80 high: landscape 600x400 is width-bound (100/600 gives 100x66), and
    // portrait 400x600 is height-bound (80/600 gives 53x80).
    Thumbnail.main(new String[] { lLandscape.getPath(), lLandscapeOut.getPath(), "100", "80", "90" });
    Thumbnail.main(new String[] { lPortrait.getPath(), lPortraitOut.getPath(), "100", "80", "90" });

    assertSize(lLandscapeOut, 100, 66);
    assertSize(lPortraitOut, 53, 80);
  }

  @Test
  public void mainKeepsSizeWhenOnlyInputAndOutputAreGiven() throws Exception
  {
    File lInput = mFolder.newFile("in.jpg");
    writeJpeg(lInput, 600, 400);
    File lOutput = new File(mFolder.getRoot(), "out.jpg");
    // These values live on the shared instance and stay set for later tests in the same JVM.
    Thumbnail.getInstance().setWidth(150);
    Thumbnail.getInstance().setHeight(150);

    // With two arguments the 150x150 box comes from the shared instance, so 600x400 becomes
    // 150x100.
    Thumbnail.main(new String[] { lInput.getPath(), lOutput.getPath() });

    assertSize(lOutput, 150, 100);
  }

  @Test
  public void generateThumbImageReturnsTrueOrFalseWithTheError() throws Exception
  {
    File lInput = mFolder.newFile("in.jpg");
    writeJpeg(lInput, 600, 400);
    File lBroken = mFolder.newFile("broken.jpg");
    Files.write(lBroken.toPath(), "not an image".getBytes());
    String lOutput = new File(mFolder.getRoot(), "out.jpg").getPath();

    // Success is the string "true", and failure is "false " followed by the error text.
    assertEquals("true", new Thumbnail(lInput.getPath(), lOutput, 80, 100, 90).generateThumbImage());
    assertTrue(new Thumbnail(lBroken.getPath(), lOutput, 80, 100, 90).generateThumbImage().startsWith("false "));
  }

  @Test
  public void lowerQualityWritesSmallerFile() throws Exception
  {
    File lInput = mFolder.newFile("in.jpg");
    writeJpeg(lInput, 600, 400);
    File lLow = new File(mFolder.getRoot(), "low.jpg");
    File lHigh = new File(mFolder.getRoot(), "high.jpg");

    new Thumbnail(lInput.getPath(), lLow.getPath(), 400, 600, 10).generateThumbImage();
    new Thumbnail(lInput.getPath(), lHigh.getPath(), 400, 600, 100).generateThumbImage();

    assertTrue(lLow.length() > 0);
    // Same image and box at quality 10 versus 100; the low-quality file must be non-empty and
    // strictly smaller.
    assertTrue(lLow.length() < lHigh.length());
  }
}
