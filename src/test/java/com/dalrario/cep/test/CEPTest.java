/*
 * Exercises the Esper-based CEP layer in two ways. The first test runs the TestCEP program with
 * standard output and error captured, waits for its listener output, then destroys the default
 * Esper provider and checks the printed join lines and messages. The second test sets up an engine
 * of its own through CEPManagerFactory. It registers one statement per event type and checks that
 * each listener prints the event sent to it.
 */
package com.dalrario.cep.test;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;

import org.junit.jupiter.api.Test;

import com.dalrario.cep.CEPManagerFactory;
import com.dalrario.cep.ICEPManager;
import com.dalrario.custimplrefernces.artifacts.TestGeoArtifact;
import com.espertech.esper.client.Configuration;
import com.espertech.esper.client.EPServiceProviderManager;

class CEPTest {

	@Test
	void testCEPJoinsOnlyTheShirtPairWithin7000Metres() throws Exception {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream(), errors = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		System.setErr(new PrintStream(errors, true));
		try {
			TestCEP.main(new String[0]);
			// Polls every 100 ms, at most 200 times (about 20 seconds), until both the count line
			// and at least one join line have been printed; toString reads everything printed so
			// far each time.
			for (int i = 0; i < 200 && !(printed.toString().contains("size  = 1") && printed.toString().contains("TestCEPListener3=")); i++) {
				Thread.sleep(100);
			}
			// Gives the running program more time to print before its engine is destroyed.
			Thread.sleep(1500);
			// ends both producer threads at their next event
			EPServiceProviderManager.getDefaultProvider().destroy();
			// Waits after the destroy so the producer threads can stop and print before the
			// streams are put back.
			Thread.sleep(1500);
		} finally {
			// Restoring the streams in finally keeps later tests printing to the console even when
			// the run throws.
			System.setOut(out);
			System.setErr(err);
		}
		int joined = 0;
		// \R splits on any line break, so the check holds for both \n and \r\n output.
		for (String line : printed.toString().split("\\R")) {
			if (line.startsWith("TestCEPListener3=")) {
				// Every join line must report a distance of 6331 or 6332 metres plus a fraction;
				// any other pair or distance fails here.
				assertTrue(line.matches("TestCEPListener3=shirt for shirt distance =633[12]\\.\\d+"), line);
				joined++;
			}
		}
		assertTrue(joined > 0, printed.toString());
		assertTrue(printed.toString().contains("size  = 1"), printed.toString());
		// The run must also have written, on standard error, the engine's message that the
		// OrderEvent type is still in use by statements.
		assertTrue(errors.toString().contains("Event type 'OrderEvent' is in use by one or more statements"), errors.toString());
	}

	@Test
	void listenersPrintEachNewEventOfTheirStatements() throws Exception {
		ICEPManager manager = CEPManagerFactory.getDefaultCEPManager();
		Configuration configuration = new Configuration();
		configuration.addEventType(OrderEvent.class);
		configuration.addEventType(TestGeoArtifact.class);
		manager.initializeEngine(configuration);
		// Both statements are registered before any event is sent, since a listener only sees
		// events that arrive after its statement exists.
		manager.registerStatement("orders", "select * from OrderEvent", new TestCEPListener());
		manager.registerStatement("artifacts", "select * from TestGeoArtifact", new TestCEPListenerTestArtifact());
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured only around the two sends, so the checks rely on the listeners
		// printing before sendEvent returns.
		System.setOut(new PrintStream(printed, true));
		try {
			manager.sendEvent(new OrderEvent("hat", 12.5, "-121.4602369,38.5277316,0"));
			manager.sendEvent(new TestGeoArtifact("scarf", 7.25, 3, new Date(), "-121.4993974,38.4797369,0"));
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("TestCEPListener=12.5 for hat"), printed.toString());
		assertTrue(printed.toString().contains("TestCEPListenerTestArtifact=7.25 for scarf"), printed.toString());
	}
}
