/*
 * Scales one JPEG to fit inside a width-by-height box, keeping its aspect ratio, and writes the
 * result as a JPEG at a chosen quality. Every setting is a static field, so the constructor, the
 * setters and main all change the same values that generateThumbImage reads, whatever instance is
 * used. Prep creates a new instance before each call, overwriting those values each time.
 */
package igpp.image;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import javax.imageio.IIOImage;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/*
 * Generate thumbnails and other scaled images
 *
 *
 */
public class Thumbnail
{
  private static String     mVersion = "0.0.1";
  private static final Thumbnail mInstance = new Thumbnail();
  private static int        mHeight = 150;
  private static int        mWidth  = 150;
  /**
   * Ranges from 0 to 100 and is divided by 100 before it reaches the JPEG writer.
   */
  private static int        mQuality = 100;
  private static String     mInputPath  = "";
  private static String     mOutputPath = "";

  Thumbnail() {  }

  /**
   * Height comes before width in the parameter order. The values are stored in the shared static
   * fields, so they replace those seen through getInstance().
   */
  Thumbnail(String inputpath, String outputpath, int height, int width, int quality)
  {
    mInputPath = inputpath;
    mOutputPath = outputpath;
    mHeight = height;
    mWidth = width;
    mQuality = quality;
  }


  public static void main (String[] args)
  {
    if (args.length < 1)
    {
      System.out.println("Version: " + Thumbnail.getInstance().mVersion);
      System.out.println("");
      System.out.println("Generates an image at a specified resolution from an original image.");
      System.out.println("Aspect ratio is preserved. Useful for generating thumbnails. ");
      System.out.println("Works only on JPEG images.");
      System.out.println("");
      System.out.println("Usage:");
      System.out.println("   " + Thumbnail.getInstance().getClass().getName() +" inputfile [outputfile]"
                                                       + " [width] [height] [quality]");
      System.exit(1);
    }

    // Optional arguments are positional: args[2] is set as the width and args[3] as the height,
    // matching the usage order. One left out keeps its current value, the default in a new run.
    Thumbnail pic = Thumbnail.getInstance();
    pic.setInputPath(args[0]);

    if (args.length > 1)
    {
      pic.setOutputPath(args[1]);
    }

    if (args.length > 2)
    {
      pic.setWidth(Integer.parseInt(args[2]));
    }

    if (args.length > 3)
    {
      pic.setHeight(Integer.parseInt(args[3]));
    }

    if (args.length > 4)
    {
      pic.setQuality(Integer.parseInt(args[4]));
    }

    pic.generateThumbImage();
  }



  /**
   * Returns "true", or "false " followed by the exception text. Any failure while reading, scaling
   * or writing is caught here and printed to standard output, not thrown.
   */
  public String generateThumbImage ()
  {
    try
    {
      // ImageIO.read returns null when no reader accepts the file, and the getWidth call below
      // then throws into the catch.
      Image image = javax.imageio.ImageIO.read(new File(mInputPath));

      int thumbWidth = getWidth();
      int thumbHeight = getHeight();

      // Maintain correct aspect ratio
      double thumbRatio = (double)thumbWidth / thumbHeight;
      int imageWidth    = image.getWidth(null);
      int imageHeight   = image.getHeight(null);
      double imageRatio = (double)imageWidth / imageHeight;
      // The side that limits the image keeps the box size. Example: a 150x150 box and a 600x400
      // image give ratios 1.0 and 1.5, so the height becomes (int)(150 / 1.5) = 100, giving
      // 150x100. A 300x600 image gives ratio 0.5, so the width becomes 75, giving 75x150.
      if (thumbRatio < imageRatio)
      {
        thumbHeight = (int)(thumbWidth / imageRatio);
      } else
      {
        thumbWidth = (int)(thumbHeight * imageRatio);
      }

      BufferedImage thumbImage  = new BufferedImage(thumbWidth,
      thumbHeight, BufferedImage.TYPE_INT_RGB);
      Graphics2D graphics2D     = thumbImage.createGraphics();
      graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                                    RenderingHints.VALUE_INTERPOLATION_BILINEAR);
      graphics2D.drawImage(image, 0, 0, thumbWidth, thumbHeight, null);

      // Write generated image to file at the JPEG quality, which runs 0 to 100
      ImageWriter lWriter = javax.imageio.ImageIO.getImageWritersByFormatName("jpg").next();
      ImageWriteParam lParam = lWriter.getDefaultWriteParam();
      // setCompressionQuality throws IllegalStateException unless the mode is MODE_EXPLICIT, so
      // this line must come first. Quality 75 becomes 0.75f.
      lParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
      lParam.setCompressionQuality(getQuality() / 100.0f);
      OutputStream fos = new BufferedOutputStream(new FileOutputStream(getOutputPath()));
      ImageOutputStream lOutput = javax.imageio.ImageIO.createImageOutputStream(fos);
      lWriter.setOutput(lOutput);
      lWriter.write(null, new IIOImage(thumbImage, null, null), lParam);
      lWriter.dispose();
      // The image stream is closed before the file stream it wraps, so its cached bytes are
      // written into the file first.
      lOutput.close();
      fos.close();
    }
    catch (Exception e)
    {
      e.printStackTrace(System.out);
      return ("false " + e.toString());
    }

    return ("true");
  } // End generateThumbImage

  public static Thumbnail getInstance()
  {
    return (mInstance);
  }


  /**
   * Takes effect on the next generateThumbImage call from any instance.
   */
  public void setHeight (int height)
  {
    mHeight = height;
  }


  public int getHeight()
  {
    return (mHeight);
  }


  public void setWidth (int width)
  {
    mWidth = width;
  }


  public int getWidth()
  {
    return (mWidth);
  }


  public void setQuality (int quality)
  {
    mQuality = quality;
  }


  public int getQuality()
  {
    return (mQuality);
  }


  public void setInputPath (String inputpath)
  {
    mInputPath = inputpath;
  }


  public String getInputPath()
  {
    return (mInputPath);
  }


  public void setOutputPath (String outputpath)
  {
    mOutputPath = outputpath;
  }


  public String getOutputPath()
  {
    return (mOutputPath);
  }

}
