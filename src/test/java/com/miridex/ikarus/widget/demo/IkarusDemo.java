/*
 * Example Vaadin 6 application and the embedded Jetty server that runs it, used by the browser
 * tests and runnable from main. init builds one main window with each Ikarus widget, most of them
 * next to a Label that a listener fills with what the server received, so a test can read the
 * server's state from the page. Servlet puts jQuery, jQuery UI and the slider's width on the page,
 * and start serves both the webjars and the application.
 */
package com.miridex.ikarus.widget.demo;

import com.miridex.ikarus.widget.IkarusNumericField;
import com.miridex.ikarus.widget.IkarusOptionGroup;
import com.miridex.ikarus.widget.IkarusPopupTextField;
import com.miridex.ikarus.widget.IkarusSlider;
import com.miridex.ikarus.widget.IkarusSlidingPanel;
import com.miridex.ikarus.widget.client.ui.VIkarusOptionGroup;
import com.vaadin.Application;
import com.vaadin.data.Property.ValueChangeEvent;
import com.vaadin.data.Property.ValueChangeListener;
import com.vaadin.event.FieldEvents.BlurEvent;
import com.vaadin.event.FieldEvents.BlurListener;
import com.vaadin.event.FieldEvents.FocusEvent;
import com.vaadin.event.FieldEvents.FocusListener;
import com.vaadin.terminal.gwt.server.ApplicationServlet;
import com.vaadin.ui.Button;
import com.vaadin.ui.Button.ClickEvent;
import com.vaadin.ui.Label;
import com.vaadin.ui.Window;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;

import java.io.BufferedWriter;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Example application with each Ikarus widget, and Labels that show what the server received.
 */
public class IkarusDemo extends Application {

	@Override
	public void init() {
		Window main = new Window("Ikarus widgets");
		setMainWindow(main);

		final Label amountValue = new Label();
		amountValue.setDebugId("amountValue");
		// Precision 10 and scale 2 allow up to ten integer digits and two decimals, so 1234567.5
		// shows as 1,234,567.50.
		final IkarusNumericField amount = new IkarusNumericField("Amount", 10, 2);
		amount.setDebugId("amount");
		amount.setValue("1234567.5");
		// Immediate, so a changed value goes to the server at once and the listener fills
		// amountValue in the same round trip.
		amount.setImmediate(true);
		amount.addListener(new ValueChangeListener() {
			public void valueChange(ValueChangeEvent event) {
				amountValue.setValue("Amount: " + amount.getValue());
			}
		});
		main.addComponent(amount);
		main.addComponent(amountValue);
		// The same field with German separators: "." groups the digits, "," marks the decimals.
		IkarusNumericField betrag = new IkarusNumericField("Betrag", 10, 2);
		betrag.setDebugId("betrag");
		betrag.setLocale(Locale.GERMANY);
		betrag.setValue("1234567.5");
		main.addComponent(betrag);

		final Label selection = new Label();
		selection.setDebugId("selection");
		// A single listener serves both groups; it reads the value from the event's property, so
		// it reports whichever group changed.
		ValueChangeListener showSelection = new ValueChangeListener() {
			public void valueChange(ValueChangeEvent event) {
				selection.setValue("Selected: " + event.getProperty().getValue());
			}
		};
		IkarusOptionGroup colors = new IkarusOptionGroup("Color", Arrays.asList("Red", "Green", "Blue"));
		colors.setDebugId("colors");
		colors.setImmediate(true);
		colors.addListener(showSelection);
		IkarusOptionGroup sizes = new IkarusOptionGroup("Size", Arrays.asList("Small", "Medium", "Large"));
		sizes.setDebugId("sizes");
		sizes.setAlignment(VIkarusOptionGroup.VERTICAL);
		sizes.setImmediate(true);
		sizes.addListener(showSelection);
		main.addComponent(colors);
		main.addComponent(sizes);
		main.addComponent(selection);

		final Label widths = new Label();
		widths.setDebugId("widths");
		final Label clicks = new Label();
		clicks.setDebugId("clicks");
		// No caption of its own; the caption is set on the popup component instead.
		IkarusNumericField price = new IkarusNumericField(null, 10, 2);
		Button pick = new Button("...", new Button.ClickListener() {
			public void buttonClick(ClickEvent event) {
				clicks.setValue("Popup button clicked");
			}
		});
		pick.setDebugId("pick");
		// Each variable change from the widget is reported to the "widths" Label, for example
		// "textFieldWidth 160, buttonFieldWidth 40, width 200" when the button is 40px wide.
		IkarusPopupTextField popup = new IkarusPopupTextField(price, pick) {
			@Override
			public void changeVariables(Object source, Map<String, Object> variables) {
				super.changeVariables(source, variables);
				widths.setValue("textFieldWidth " + getTextFieldWidth() + ", buttonFieldWidth "
						+ getButtonFieldWidth() + ", width " + getClientWidth());
			}
		};
		popup.setDebugId("popup");
		popup.setCaption("Price");
		popup.setWidth("200px");
		// 2.2em of a 12px font is 26.4px, which the test measures as 26.
		popup.setHeight("2.2em");
		main.addComponent(popup);
		main.addComponent(widths);
		main.addComponent(clicks);
		// Asks for the focus, which the widget passes on to the price text field.
		popup.focus();

		// The constructor sets the value to min, 0, and the next line replaces it with 40.
		final IkarusSlider slider = new IkarusSlider("Volume", 0, 100, 10);
		slider.setValue(40);
		slider.setImmediate(true);
		// Starts with the text for the value set above, because the listener is added only
		// afterward and is not called for that value.
		final Label sliderValue = new Label("Volume: 40");
		sliderValue.setDebugId("sliderValue");
		final Label sliderFocus = new Label();
		sliderFocus.setDebugId("sliderFocus");
		slider.addListener(new ValueChangeListener() {
			public void valueChange(ValueChangeEvent event) {
				sliderValue.setValue("Volume: " + slider.getValue());
			}
		});
		slider.addListener(new FocusListener() {
			// Each anonymous listener keeps its own count; the blur listener appends to the focus
			// text, giving for example "Focus 1, blur 1".
			int count;

			public void focus(FocusEvent event) {
				sliderFocus.setValue("Focus " + ++count);
			}
		});
		slider.addListener(new BlurListener() {
			int count;

			public void blur(BlurEvent event) {
				sliderFocus.setValue(sliderFocus.getValue() + ", blur " + ++count);
			}
		});
		main.addComponent(slider);
		main.addComponent(sliderValue);
		main.addComponent(sliderFocus);

		// The panel takes no space, so its content gets none to be relative to: its width is its own.
		Label content = new Label("Sliding panel content, lying over what follows");
		content.setSizeUndefined();
		final IkarusSlidingPanel sliding = new IkarusSlidingPanel(content);
		sliding.setDebugId("sliding");
		Button toggle = new Button("Open or close the panel", new Button.ClickListener() {
			public void buttonClick(ClickEvent event) {
				// Each click flips the flag, and setOpen's repaint makes the client slide the
				// panel open or closed.
				sliding.setOpen(!sliding.isOpen());
			}
		});
		toggle.setDebugId("toggle");
		Label below = new Label("Below the sliding panel");
		below.setDebugId("below");
		main.addComponent(toggle);
		main.addComponent(sliding);
		main.addComponent(below);
	}

	/**
	 * Vaadin's servlet, with jQuery and jQuery UI on the page for the slider, and its width.
	 */
	public static class Servlet extends ApplicationServlet {
		@Override
		protected void writeAjaxPageHtmlHeader(BufferedWriter page, String title, String themeUri,
				HttpServletRequest request) throws IOException {
			super.writeAjaxPageHtmlHeader(page, title, themeUri, request);
			// /webjars paths are served by the DefaultServlet that start sets up, so these paths
			// have to exist in the webjar jars on the classpath.
			page.write("<link rel=\"stylesheet\" href=\"/webjars/jquery-ui/1.13.2/jquery-ui.min.css\"/>\n");
			page.write("<script src=\"/webjars/jquery/3.7.1/jquery.min.js\"></script>\n");
			page.write("<script src=\"/webjars/jquery-ui/1.13.2/jquery-ui.min.js\"></script>\n");
			// The slider's width comes from the page's CSS.
			page.write("<style>.mb_slider { width: 200px; }</style>\n");
		}
	}

	/**
	 * Starts the example on localhost, at the port given as argument or system property "port",
	 * 8080 otherwise.
	 */
	public static Server start(int port) throws Exception {
		Server server = new Server(new InetSocketAddress("localhost", port));
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		// jQuery and jQuery UI come from their webjars, each with its own META-INF/resources.
		List<Resource> webjars = new ArrayList<Resource>();
		// Each META-INF/resources directory on the classpath, one per webjar, joins a single
		// resource collection used as the context's base, so a /webjars path resolves in whichever
		// jar holds it.
		for (URL url : Collections.list(IkarusDemo.class.getClassLoader().getResources("META-INF/resources")))
			webjars.add(Resource.newResource(url));
		context.setBaseResource(new ResourceCollection(webjars.toArray(new Resource[0])));
		context.addServlet(DefaultServlet.class, "/webjars/*");
		ServletHolder vaadin = context.addServlet(Servlet.class, "/*");
		vaadin.setInitParameter("application", IkarusDemo.class.getName());
		vaadin.setInitParameter("widgetset", "com.miridex.ikarus.widget.IkarusWidgetSet");
		server.setHandler(context);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8080);
		Server server = start(port);
		System.out.println("Ikarus example at http://localhost:" + port + "/");
		// join blocks main until the server stops.
		server.join();
	}
}
