/*
 * Stand-in for the part of the Magma platform that loads and calls a plug-in: it creates the
 * plug-in named on the command line and calls it once as the platform would.
 *
 *   PluginRunner <plug-in class> [name=value ...]
 */
package com.enterprisehorizons.magma.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.exolab.castor.xml.Marshaller;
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

import com.dalrario.magma.dashboard.annotation.BaseDashboardAnnotationProvider;
import com.dalrario.magma.dashboard.annotation.IDashboardAnnotation;
import com.enterprisehorizons.magma.renderer.BaseXMLRenderImpl;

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
