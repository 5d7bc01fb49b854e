/*
 * Stand-in for the part of the Magma platform that loads and calls a plug-in: it creates the
 * plug-in named on the command line and calls it once as the platform would.
 *
 *   PluginRunner <plug-in class> [name=value ...]
 */
package com.enterprisehorizons.magma.server;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.exolab.castor.xml.Marshaller;
import javax.imageio.ImageIO;

import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Scheduler;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.listeners.JobListenerSupport;

import com.dalrario.pi.notification.PINotificationBean;
import com.dalrario.magma.dashboard.annotation.BaseDashboardAnnotationProvider;
import com.dalrario.magma.dashboard.annotation.IDashboardAnnotation;
import com.enterprisehorizons.magma.renderer.BaseXMLRenderImpl;
import com.enterprisehorizons.magma.geom.BaseMultiGeometryFeature;
import com.enterprisehorizons.magma.models.CustomBufferedGeoImageFeature;
import com.enterprisehorizons.magma.models.GeoCanvas;
import com.enterprisehorizons.magma.models.SimpleFeature;
import com.enterprisehorizons.magma.models.util.Coordinate;
import com.dalrario.config.scheduler.Parameter;
import com.dalrario.config.scheduler.Parameters;
import com.dalrario.magma.job.CustomJobTask;
import com.enterprisehorizons.pi.IPINotificationListener;
import com.enterprisehorizons.pi.PITagInput;

public class PluginRunner {

	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.err.println("usage: PluginRunner <plug-in class> [name=value ...]");
			System.exit(2);
		}
		Class<?> type = Class.forName(args[0]);
		Map<String, String> pairs = pairs(args);
		if (Job.class.isAssignableFrom(type)) {
			runJob(type.asSubclass(Job.class), pairs);
		} else if (BaseXMLRenderImpl.class.isAssignableFrom(type)) {
			System.out.println(render((BaseXMLRenderImpl) type.getDeclaredConstructor().newInstance(), pairs));
		} else if (BaseDashboardAnnotationProvider.class.isAssignableFrom(type)) {
			System.out.print(annotate((BaseDashboardAnnotationProvider) type.getDeclaredConstructor().newInstance(), pairs));
		} else if (SimpleFeature.class.isAssignableFrom(type)) {
			runFeature(type, pairs);
		} else if (CustomJobTask.class.isAssignableFrom(type)) {
			System.out.println(runTask((CustomJobTask) type.getDeclaredConstructor().newInstance(), pairs));
		} else if (PITagInput.class.isAssignableFrom(type)) {
			printSnapshots((PITagInput) type.getDeclaredConstructor().newInstance());
		} else if (IPINotificationListener.class.isAssignableFrom(type)) {
			sendNotification((IPINotificationListener) type.getDeclaredConstructor().newInstance(), pairs);
		} else {
			throw new IllegalArgumentException(args[0] + " is no plug-in kind that the runner knows");
		}
	}

	/** The name=value pairs after the class name, in their order. */
	static Map<String, String> pairs(String[] args) {
		Map<String, String> pairs = new LinkedHashMap<String, String>();
		for (int i = 1; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			if (eq < 0) {
				throw new IllegalArgumentException("not name=value: " + args[i]);
			}
			pairs.put(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		return pairs;
	}

	/** Runs the job once in a Quartz scheduler with the pairs in its JobDataMap, and waits for it. */
	public static void runJob(Class<? extends Job> jobClass, Map<String, String> pairs) throws Exception {
		StdSchedulerFactory factory = new StdSchedulerFactory();
		java.util.Properties props = new java.util.Properties();
		props.setProperty(StdSchedulerFactory.PROP_SCHED_INSTANCE_NAME, "PluginRunner");
		props.setProperty("org.quartz.threadPool.threadCount", "1");
		props.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
		factory.initialize(props);
		Scheduler scheduler = factory.getScheduler();
		final CountDownLatch done = new CountDownLatch(1);
		scheduler.getListenerManager().addJobListener(new JobListenerSupport() {
			public String getName() {
				return "PluginRunner";
			}

			public void jobWasExecuted(JobExecutionContext context, JobExecutionException e) {
				done.countDown();
			}
		});
		JobDetail job = JobBuilder.newJob(jobClass).usingJobData(new JobDataMap(pairs)).build();
		scheduler.scheduleJob(job, TriggerBuilder.newTrigger().startNow().build());
		scheduler.start();
		try {
			done.await();
		} finally {
			scheduler.shutdown(true);
		}
	}

	/** Renders the model of the request and gives its XML: a string as it is, a model object marshalled by Castor. */
	public static String render(BaseXMLRenderImpl renderer, Map<String, String> request) throws Exception {
		Object model = renderer.renderModel(request);
		if (model == null || model instanceof String) {
			return (String) model;
		}
		java.io.StringWriter xml = new java.io.StringWriter();
		Marshaller.marshal(model, xml);
		return xml.toString();
	}

	/**
	 * Makes the geo feature with its bean properties set from the pairs (a String setter first;
	 * point=lon,lat,alt, coordinates=lon,lat,alt;lon,lat,alt...), then builds it and prints it with
	 * its children; an image feature draws its image into the PNG file named by out instead.
	 */
	public static void runFeature(Class<?> type, Map<String, String> pairs) throws Exception {
		Object feature = type.getConstructor(String.class, GeoCanvas.class).newInstance(type.getSimpleName(), new GeoCanvas());
		for (Map.Entry<String, String> pair : pairs.entrySet()) {
			String name = pair.getKey(), value = pair.getValue();
			Method setter = null;
			for (Method m : type.getMethods()) {
				if (m.getName().equalsIgnoreCase("set" + name) && m.getParameterCount() == 1 && (setter == null || m.getParameterTypes()[0] == String.class)) {
					setter = m;
				}
			}
			if (setter == null && !name.equals("out")) {
				throw new IllegalArgumentException(type.getName() + " has no property " + name);
			} else if (setter != null) {
				Class<?> t = setter.getParameterTypes()[0];
				Object arg = value;
				if (t == int.class) {
					arg = Integer.valueOf(value);
				} else if (t == double.class) {
					arg = Double.valueOf(value);
				} else if (t != String.class) {
					Coordinate[] points = Arrays.stream(value.split(";")).map(c -> c.split(",")).map(c -> new Coordinate(
							Double.parseDouble(c[0]), Double.parseDouble(c[1]), Double.parseDouble(c[2]))).toArray(Coordinate[]::new);
					arg = t == Coordinate.class ? points[0] : points;
				}
				setter.invoke(feature, arg);
			}
		}
		if (feature instanceof CustomBufferedGeoImageFeature) {
			ImageIO.write(((CustomBufferedGeoImageFeature) feature).getImage(), "png", new File(pairs.get("out")));
			System.out.println(type.getSimpleName() + " drawn into " + pairs.get("out"));
		} else {
			((BaseMultiGeometryFeature) feature).build();
			System.out.println(feature);
		}
	}

	/** Calls the scheduler task once with the pairs as its parameters, and gives what it returns. */
	public static boolean runTask(CustomJobTask task, Map<String, String> pairs) {
		Parameters parameters = new Parameters();
		for (Map.Entry<String, String> pair : pairs.entrySet()) {
			Parameter parameter = new Parameter();
			parameter.setName(pair.getKey());
			parameter.setValue(pair.getValue());
			parameters.addParameter(parameter);
		}
		return task.executeCustomTask(parameters);
	}

	/** Prints each tag of the PI tag input, then the snapshot rows of the PI archive that match it. */
	public static void printSnapshots(PITagInput input) throws Exception {
		for (Map.Entry<String, java.util.List<Object[]>> tag : input.readSnapshots().entrySet()) {
			System.out.println(tag.getKey());
			for (Object[] row : tag.getValue()) {
				System.out.println("  " + row[0] + " " + row[1] + " " + row[2]);
			}
		}
	}

	/** Hands the listener a PI notification whose bean properties are the pairs. */
	public static void sendNotification(IPINotificationListener listener, Map<String, String> pairs) throws Exception {
		PINotificationBean bean = new PINotificationBean();
		for (java.beans.PropertyDescriptor property : java.beans.Introspector.getBeanInfo(PINotificationBean.class).getPropertyDescriptors()) {
			if (pairs.containsKey(property.getName())) {
				property.getWriteMethod().invoke(bean, pairs.get(property.getName()));
			}
		}
		listener.receivedNotification(bean);
	}

	/** The provider's annotations of the request, a line each: the date (MM/dd/yyyy HH:mm:ss) and the message. */
	public static String annotate(BaseDashboardAnnotationProvider provider, Map<String, String> request) {
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(BaseXMLRenderImpl.REQUEST_DATE_FORMAT);
		StringBuilder lines = new StringBuilder();
		for (IDashboardAnnotation annotation : provider.getAnnotations(request)) {
			lines.append(format.format(annotation.getDate())).append(' ').append(annotation.getMessage()).append('\n');
		}
		return lines.toString();
	}
}
