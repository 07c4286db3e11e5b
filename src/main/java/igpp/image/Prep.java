/*
 * Makes two smaller copies, a thumbnail and a browse image, of each JPEG in one folder, using
 * Thumbnail for the scaling. main reads the folder path and the optional size and quality
 * arguments into static fields. prepFolder then picks the source files and hands each one to
 * prepFile, which derives both output names and runs Thumbnail twice. Because the fields are
 * static, the setters change the values used by every later prepFile call.
 */
package igpp.image;

import java.io.File;
import java.io.FileFilter;

/*
 * Process a folder and create two image files for each jpeg:
 *  -s.jpg for display as preview
 *  -m.jpg for display in the browser
 *
 */
public class Prep
{
  private static String     mVersion    = "0.0.1";
  private static final Prep mInstance   = new Prep();
  /**
   * Side in pixels of the square box the -s.jpg copy is fit into; the browse size works the same
   * way.
   */
  private static int        mSmall      = 150;
  private static int        mMedium     = 400;
  private static int        mQuality    = 75;

  public static Prep getInstance()
  {
    return (mInstance);
  }


  public static void main (String[] args)
  {
    Prep lInfo;

    lInfo = new Prep();

    if (args.length < 1)
    {
      System.out.println("Version: " + lInfo.getInstance().mVersion);
      System.out.println("");
      System.out.println("Prepares a collection of JPEG images for display as an interactive web page.");
      System.out.println("For each JPEG image a thumbnail and browse image is generated.");
      System.out.println("Aspect ratio is preserved. Works only on JPEG images.");
      System.out.println("");
      System.out.println("Usage:");
      System.out.println("   " + lInfo.getInstance().getClass().getName() +" path"
                                                       + " [small] [medium] [quality]");
      System.exit(1);
    }

    // A non-numeric argument makes Integer.parseInt throw NumberFormatException, which ends the
    // run before any file is touched.
    if (args.length > 1)
    {
      mSmall = Integer.parseInt(args[1]);
    }

    if (args.length > 2)
    {
      mMedium = Integer.parseInt(args[2]);
    }

    if (args.length > 3)
    {
      mQuality = Integer.parseInt(args[3]);
    }

    lInfo.prepFolder(args[0]);
  }


  public static void prepFolder(String path)
  {
    File lPath = new File(path);
    File[] lFileList = lPath.listFiles(new FileFilter()
    {
      // Generated copies are rejected first, so a rerun on the same folder does not scale them
      // again. Only the exact suffixes .jpg and .JPG pass, so .jpeg or .Jpg files are skipped.
      public boolean accept (File path)
      {
        if (path.getName().endsWith("-s.jpg"))
        {
          return false;
        }
        else if (path.getName().endsWith("-m.jpg"))
        {
          return false;
        }
        else if (path.getName().endsWith(".jpg"))
        {
          return true;
        }
        else if (path.getName().endsWith(".JPG"))
        {
          return true;
        }
        else
        {
          return false;
        }
      }
    });

    // listFiles returns null when the path is not a readable folder.
    if (lFileList == null)
    {
      System.out.println("Not a readable folder: " + lPath.getAbsolutePath());
      return;
    }

    for (File lFile : lFileList)
    {
      System.out.println("Processing: " + lFile.getAbsolutePath());
      Prep.prepFile (lFile.getAbsolutePath());
    }
  }


  public static void prepFile(String filepath)
  {
    String    inputpath, outputpath;
    File      lFile = new File(filepath);

    inputpath = filepath;
    if (filepath.endsWith(".JPG"))
    {
      // Renaming lets both output names be derived from .jpg alone: photo.JPG becomes photo.jpg,
      // then photo-s.jpg and photo-m.jpg.
      inputpath = filepath.replace(".JPG", ".jpg");
      lFile.renameTo(new File(inputpath));
    }

    outputpath = inputpath.replace(".jpg", "-s.jpg");
    // Width and height get the same value, so Thumbnail's aspect-ratio step decides which side
    // limits the copy. The returned status string is not checked.
    Thumbnail pic = new Thumbnail (inputpath, outputpath, mSmall, mSmall, mQuality);
    pic.generateThumbImage();

    outputpath = inputpath.replace(".jpg", "-m.jpg");
    pic = new Thumbnail (inputpath, outputpath, mMedium, mMedium, mQuality);
    pic.generateThumbImage();
  }


  public void setSmall (int small)
  {
    mSmall = small;
  }


  public int getSmall()
  {
    return (mSmall);
  }


  public void setMedium (int medium)
  {
    mMedium = medium;
  }


  public int getMedium()
  {
    return (mMedium);
  }


  public void setQuality (int quality)
  {
    mQuality = quality;
  }


  public int getQuality()
  {
    return (mQuality);
  }
}
