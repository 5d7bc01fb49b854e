/*
 * Drives a CEP test: it starts the default engine, registers three event classes and one join
 * statement, then feeds events from two threads that share the one manager. The statement pairs
 * each OrderEvent with any TestGeoArtifact whose strAttribute equals its itemName and whose
 * getDistance result is below 7000, and TestCEPListener3 prints each pair. Each thread sends five
 * events per iteration for 100 iterations about a second apart, and after each batch the artifact
 * thread also tries to remove the OrderEvent type.
 */
package com.dalrario.cep.test;

import com.espertech.esper.client.Configuration;
import com.espertech.esper.client.ConfigurationOperations;
import com.espertech.esper.client.EPAdministrator;
import com.dalrario.artifact.custom.TestGeoArtifact;
import com.dalrario.cep.CEPException;
import com.dalrario.cep.CEPManagerFactory;
import com.dalrario.cep.ICEPManager;
import com.dalrario.cep.esper.EsperCEPManager;
import com.dalrario.energy.stcm.EarthQuake;

import java.util.Date;

public class TestCEP {

    public static void main(String[] args) throws CEPException {
        final ICEPManager cepManager = CEPManagerFactory.getDefaultCEPManager();
        cepManager.initializeEngine(new Configuration());
        // Event types are registered only when the manager is Esper-backed; the statement below
        // names OrderEvent and TestGeoArtifact by simple class name and relies on this
        // registration.
        if (cepManager instanceof EsperCEPManager) {
            ConfigurationOperations configuration = ((EsperCEPManager) cepManager).getEPAdministrator()
                    .getConfiguration();
            configuration.addEventType(OrderEvent.class);
            configuration.addEventType(TestGeoArtifact.class);
            configuration.addEventType(EarthQuake.class);
        }
        // OrderEvent rows stay in the join for 60 seconds and TestGeoArtifact rows for 30; at five
        // of each per second that is about 300 orders against 150 artifacts. Only shirt and pant
        // orders can match, since no artifact carries shirt1 or pant1.
        cepManager.registerStatement("test4", "select a.itemName as itemName,b.strAttribute as strAttribute,a.getDistance(b) as distance from OrderEvent.win:time(60 seconds) a, TestGeoArtifact.win:time(30 seconds)  b where a.itemName=b.strAttribute and a.getDistance(b) < 7000", new TestCEPListener3());
        Thread artifactThread = new Thread(new Runnable() {
            public void run() {
                try {
                    // An exception from sendEvent reaches the outer catch and ends this thread's
                    // remaining iterations.
                    for (int i = 0; i < 100; i++) {

                        // doubleAttribute falls in [0, 100) and the cast truncates intAttribute to
                        // 0..99; the statement reads neither.
                        cepManager.sendEvent(new TestGeoArtifact("shirt", Math.random() * 100, (int) (Math.random() * 100), new Date(), "-121.3564393,38.5082299,0"));
                        cepManager.sendEvent(new TestGeoArtifact("shirt", Math.random() * 100, (int) (Math.random() * 100), new Date(), "-121.3564208,38.5082156,0"));
                        cepManager.sendEvent(new TestGeoArtifact("shirt", Math.random() * 100, (int) (Math.random() * 100), new Date(), "-121.4993974,38.4797369,0"));
                        cepManager.sendEvent(new TestGeoArtifact("pant", Math.random() * 100, (int) (Math.random() * 100), new Date(), "-121.5545703,38.6077215,0"));
                        cepManager.sendEvent(new TestGeoArtifact("pant", Math.random() * 100, (int) (Math.random() * 100), new Date(), "-121.5553563,38.6072651,0"));
                        try {
                            Thread.sleep(1000);
                            if (cepManager instanceof EsperCEPManager) {
                                try {
                                    EPAdministrator epAdministrator = ((EsperCEPManager) cepManager).getEPAdministrator();
                                    ConfigurationOperations configuration = epAdministrator.getConfiguration();
                                    // getEventTypeNameUsedBy returns the names of statements that
                                    // reference OrderEvent, so test4 is counted while it stays
                                    // registered.
                                    int size = configuration.getEventTypeNameUsedBy("OrderEvent").size();
                                    System.out.println("size  = " + size);
                                    // With force set to false, Esper refuses to remove a type that
                                    // a statement still uses and throws; the catch prints it so
                                    // the loop keeps sending.
                                    configuration.removeEventType("OrderEvent", false);
                                    System.out.println("after removing event");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Thread orderThread = new Thread(new Runnable() {
            public void run() {
                try {
                    for (int i = 0; i < 100; i++) {

                        cepManager.sendEvent(new OrderEvent("shirt1", Math.random() * 100, "-121.1949195,38.2935545,0"));
                        cepManager.sendEvent(new OrderEvent("shirt", Math.random() * 100, "-121.4602369,38.5277316,0"));
                        // far from shirt1
                        cepManager.sendEvent(new OrderEvent("shirt1", Math.random() * 100, "-121.1945157,38.6766688,0"));
                        cepManager.sendEvent(new OrderEvent("pant1", Math.random() * 100, "-121.539924,38.4876519,0"));//far from shirt1
                        cepManager.sendEvent(new OrderEvent("pant", Math.random() * 100, "-121.1872325,38.4233854,0"));

                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // Starting the artifact thread first does not order the two threads' events relative to each
        // other.
        artifactThread.start();
        // main returns right after this, but both threads are non-daemon, so the JVM keeps running
        // until their loops end.
        orderThread.start();
    }
}
