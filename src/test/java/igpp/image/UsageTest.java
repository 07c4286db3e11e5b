/*
 * Starts each program's main with no arguments in a child JVM. It checks that the program exits
 * with status 1 and prints a usage line naming its class. A child process lets the exit status be
 * read without ending the test JVM.
 */
package igpp.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Scanner;
import org.junit.Test;

public class UsageTest
{
  @Test
  public void bothProgramsPrintUsageAndExitOneWithoutArguments() throws Exception
  {
    // The classpath for the child JVM is the location Prep was loaded from.
    String lClasses = new File(Prep.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    for (Class<?> lProgram : new Class<?>[] { Prep.class, Thumbnail.class })
    {
      // Stderr is merged into stdout so the usage text is found on either stream.
      Process lProcess = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", lClasses,
                                            lProgram.getName()).redirectErrorStream(true).start();
      // The "\A" delimiter makes next() return the whole output as one token.
      String lOutput = new Scanner(lProcess.getInputStream()).useDelimiter("\\A").next();

      assertEquals(1, lProcess.waitFor());
      assertTrue(lOutput, lOutput.contains("Usage:\n   " + lProgram.getName() + " "));
    }
  }
}
