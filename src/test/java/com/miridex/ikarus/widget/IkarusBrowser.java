/*
 * Shared test fixture: one static WebDriver and the example's URL for the whole JVM. The first
 * open() starts IkarusDemo on a free port and a headless Chromium, and later calls reuse both and
 * only reload the page. The other helpers use that driver, so open() has to run before any of
 * them.
 */
package com.miridex.ikarus.widget;

import com.miridex.ikarus.widget.demo.IkarusDemo;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;

/**
 * One example server and one headless Chromium for the whole test run.
 */
public class IkarusBrowser {

	private static WebDriver driver;
	private static String url;

	/**
	 * Opens the example anew, with a new application, and waits for its main window.
	 */
	public static synchronized WebDriver open() throws Exception {
		if (driver == null) {
			int port;
			// Binding port 0 lets the OS choose a free port, which is read here and released for
			// the example server to bind.
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			IkarusDemo.start(port);
			// restartApplication makes Vaadin start a fresh application on each load, so each test
			// starts from init's values.
			url = "http://localhost:" + port + "/?restartApplication";
			ChromeOptions options = new ChromeOptions();
			options.setBinary("/usr/bin/chromium");
			options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-quic",
					"--no-first-run", "--disable-background-networking", "--disable-component-update",
					"--disable-sync", "--window-size=1000,900",
					"--user-data-dir=" + Files.createTempDirectory("chromium"));
			ChromeDriverService service = new ChromeDriverService.Builder()
					.usingDriverExecutable(new File("/usr/bin/chromedriver")).build();
			driver = new ChromeDriver(service, options);
			Runtime.getRuntime().addShutdownHook(new Thread(driver::quit));
		}
		driver.get(url);
		// The "below" Label is added last in init, and its presence is taken as the sign that the
		// window has rendered.
		waitFor(ExpectedConditions.presenceOfElementLocated(By.id("below")));
		return driver;
	}

	public static <T> T waitFor(java.util.function.Function<? super WebDriver, T> condition) {
		// Polls the condition for up to ten seconds and returns its first result that is neither
		// null nor false; otherwise WebDriverWait throws a TimeoutException.
		return new WebDriverWait(driver, Duration.ofSeconds(10)).until(condition);
	}

	/**
	 * Waits until the server's Label shows the text.
	 */
	public static void waitForLabel(String id, String text) {
		waitFor(ExpectedConditions.textToBe(By.id(id), text));
	}

	/**
	 * Types to whatever has the focus, as a person would.
	 */
	public static void keys(CharSequence... keys) {
		new Actions(driver).sendKeys(keys).perform();
	}

	public static Object script(String script, Object... args) {
		return ((JavascriptExecutor) driver).executeScript(script, args);
	}

	public static WebElement find(String css) {
		return driver.findElement(By.cssSelector(css));
	}
}
