/*
 * Starts a Python upload server once for the class, reads its port from its first output line, and
 * points the graffiti.server property at it before each test. Each case writes sized files to a
 * temporary folder, hands their paths over through GlobalData, and checks the toast that the
 * upload activity shows last.
 */
package com.selvaVel.graffitiapp.vuforia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.selvaVel.graffitiapp.utils.GlobalData;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VuforiaUploadActivityTest {
	private static Process sServer;
	private static String sServerUrl;

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	@BeforeClass
	public static void startServer() throws IOException {
		// The path is relative to the working directory and python3 must be on the PATH; the "0"
		// argument goes to the script.
		sServer = new ProcessBuilder("python3", "stubs/upload_server.py", "0").start();
		// Blocks until the server prints its first line, which the test takes as the port.
		String port = new BufferedReader(new InputStreamReader(sServer.getInputStream())).readLine();
		sServerUrl = "http://127.0.0.1:" + port + "/graffiti";
	}

	@AfterClass
	public static void stopServer() {
		// Clearing the property keeps later test classes from reaching a stopped server.
		sServer.destroy();
		System.clearProperty("graffiti.server");
	}

	@Before
	public void pointAtServer() {
		System.setProperty("graffiti.server", sServerUrl);
	}

	@Test
	public void uploadsEachDrawingOnce() throws Exception {
		File picture = file("wall.jpg", 1000);
		GlobalData gd = handOver(picture, file("sketch1.png", 100));
		gd.setmImgIsCurrent(true);
		// A first upload is expected to succeed and clear the flag.
		assertEquals("Image uploaded successfully", Launch.runUpload());
		assertFalse(gd.getmImgIsCurrent());
		// Repeating the same picture and drawing is expected to be refused.
		assertEquals("This image has already been uploaded. Augment that image", Launch.runUpload());
		// the target is named by the whole name of the drawing
		handOver(picture, file("sketch2.png", 100));
		assertEquals("Image uploaded successfully", Launch.runUpload());
	}

	@Test
	public void reportsWhatStopsAnUpload() throws Exception {
		File picture = file("wall.jpg", 1000);
		File drawing = file("sketch.png", 100);
		File missing = new File(mFolder.getRoot(), "missing.png");
		handOver(missing, drawing);
		assertEquals("Couldn't find picture for upload", Launch.runUpload());
		// This file is 2048 * 1152 + 1 = 2,359,297 bytes, one byte over 2,359,296, and it is
		// expected to be rejected as too big.
		handOver(file("big.jpg", 2048 * 1152 + 1), drawing);
		assertEquals("Image too big", Launch.runUpload());
		handOver(picture, missing);
		assertEquals("Couldnt find drawing for upload", Launch.runUpload());

		// Binding port 0 gets a free port, and closing it leaves nothing listening there, so the
		// connection is refused. The @Before method restores the real server for the next test.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("graffiti.server", "http://127.0.0.1:" + closed.getLocalPort() + "/graffiti");
		handOver(picture, drawing);
		assertEquals("Can't get an internet connection. Please make sure you are connected to the Internet",
				Launch.runUpload());
	}

	private File file(String name, int size) throws IOException {
		File file = mFolder.newFile(name);
		try (RandomAccessFile data = new RandomAccessFile(file, "rw")) {
			// The file holds only zero bytes of the given length, no image data.
			data.setLength(size);
		}
		return file;
	}

	private GlobalData handOver(File picture, File drawing) {
		// All calls share one Application instance, so each hand-over replaces the paths used by
		// the next runUpload.
		GlobalData gd = (GlobalData) RuntimeEnvironment.getApplication();
		gd.setmImgPath(picture.getPath());
		gd.setmOverlayPath(drawing.getPath());
		return gd;
	}
}
