package com.dalrario.magma.job.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.dalrario.db.model.util.DBDatasourceUtils;
import com.dalrario.magma.job.CustomJobTask;
import com.enterprisehorizons.dbutils.DBAccess;
import com.enterprisehorizons.magma.server.PluginRunner;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.internet.MimeMessage;

class UserAuditReportJobTest {

	static final String JOB = "com.dalrario.magma.job.test.UserAuditReportJob";

	static final String OTHER_JOB = "com.dalrario.custimplrefernces.jobs.UserAuditReportJob";

	static final Set<String> SESSIONS = Set.of("jdoe John Doe 90", "jdoe John Doe 20", "asmith Ann Smith 45");

	static GreenMail smtp;

	@BeforeAll
	static void start() throws Exception {
		smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		smtp.start();
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
		DBAccess db = DBDatasourceUtils.getDBAccess("platform");
		for (String sql : Files.readString(Paths.get("stubs/sql/platform.sql")).split(";")) {
			if (!sql.isBlank()) {
				db.executeUpdate(sql);
			}
		}
		db.executeUpdate("delete from UserLoginLogout");
		db.executeUpdate("delete from User");
		db.executeUpdate("insert into User (id, loginId, firstName, lastName) values (?, ?, ?, ?)",
				new Object[][] { { 1, "jdoe", "John", "Doe" }, { 2, "asmith", "Ann", "Smith" } });
		db.executeUpdate("insert into UserLoginLogout (userId, loginTime, logoutTime) values (?, ?, ?)",
				new Object[][] { { 1, "2020-01-10 09:00:00", "2020-01-10 10:30:00" }, { 1, "2020-01-11 09:00:00", "2020-01-11 09:20:00" },
						{ 2, "2020-02-03 14:00:00", "2020-02-03 14:45:00" } });
		db.close();
	}

	@AfterAll
	static void stop() {
		smtp.stop();
	}

	@BeforeEach
	void emptyMailboxes() throws Exception {
		smtp.purgeEmailFromAllMailboxes();
	}

	@ParameterizedTest
	@ValueSource(strings = { JOB, OTHER_JOB })
	void mailsOneRowPerSessionWithItsMinutesToEveryAddress(String job) throws Exception {
		assertTrue(run(job, "emailids", "a@example.test,b@example.test", "userlogins", "all"));
		MimeMessage[] received = smtp.getReceivedMessages();
		assertEquals(2, received.length);
		assertEquals("[a@example.test, b@example.test]", Arrays.toString(received[0].getAllRecipients()));
		assertEquals(SESSIONS, rows(received[0]));
	}

	@ParameterizedTest
	@ValueSource(strings = { JOB, OTHER_JOB })
	void userloginsBeatsTimedurationWhichBeatsTheDates(String job) throws Exception {
		run(job, "emailids", "a@example.test", "startdate", "01/01/2020", "enddate", "01/31/2020");
		run(job, "timeduration", "all", "emailids", "a@example.test", "startdate", "01/01/2020", "enddate", "01/31/2020");
		run(job, "userlogins", "all", "timeduration", "all", "emailids", "a@example.test", "startdate", "01/01/2020", "enddate", "01/31/2020");
		MimeMessage[] received = smtp.getReceivedMessages();
		assertEquals(Set.of("jdoe John Doe 110 2"), rows(received[0]));
		assertEquals(Set.of("jdoe John Doe 110 2", "asmith Ann Smith 45 1"), rows(received[1]));
		assertEquals(SESSIONS, rows(received[2]));
	}

	@ParameterizedTest
	@ValueSource(strings = { JOB, OTHER_JOB })
	void weeklyAndBiweeklyReachSevenAndFourteenDaysBack(String job) throws Exception {
		DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
		LocalDateTime threeDaysAgo = LocalDateTime.now().minusDays(3);
		LocalDateTime tenDaysAgo = LocalDateTime.now().minusDays(10);
		DBAccess db = DBDatasourceUtils.getDBAccess("platform");
		db.executeUpdate("insert into UserLoginLogout (userId, loginTime, logoutTime) values (?, ?, ?)",
				new Object[][] { { 2, format.format(threeDaysAgo), format.format(threeDaysAgo.plusMinutes(30)) },
						{ 2, format.format(tenDaysAgo), format.format(tenDaysAgo.plusMinutes(60)) } });
		try {
			run(job, "emailids", "a@example.test", "timeduration", "weekly");
			run(job, "emailids", "a@example.test", "timeduration", "biweekly");
			MimeMessage[] received = smtp.getReceivedMessages();
			assertEquals(Set.of("asmith Ann Smith 30 1"), rows(received[0]));
			assertEquals(Set.of("asmith Ann Smith 90 2"), rows(received[1]));
		} finally {
			db.executeUpdate("delete from UserLoginLogout where loginTime > ?", new Object[][] { { "2021-01-01 00:00:00" } });
			db.close();
		}
	}

	@ParameterizedTest
	@ValueSource(strings = { JOB, OTHER_JOB })
	void monthAndDatesReachFromTheFirstDaysStartToTheLastDaysEnd(String job) throws Exception {
		LocalDate first = LocalDate.now().withDayOfMonth(1);
		LocalDate last = first.plusMonths(1).minusDays(1);
		DateTimeFormatter format = DateTimeFormatter.ofPattern("MM/dd/yyyy");
		DBAccess db = DBDatasourceUtils.getDBAccess("platform");
		db.executeUpdate("insert into UserLoginLogout (userId, loginTime, logoutTime) values (?, ?, ?)",
				new Object[][] { { 2, first + " 00:00:30", first + " 00:30:30" }, { 2, last + " 23:30:00", last + " 23:50:00" } });
		try {
			run(job, "emailids", "a@example.test", "timeduration", "monthly");
			run(job, "emailids", "a@example.test", "startdate", format.format(first), "enddate", format.format(last));
			MimeMessage[] received = smtp.getReceivedMessages();
			assertEquals(Set.of("asmith Ann Smith 50 2"), rows(received[0]));
			assertEquals(Set.of("asmith Ann Smith 50 2"), rows(received[1]));
		} finally {
			db.executeUpdate("delete from UserLoginLogout where loginTime > ?", new Object[][] { { "2021-01-01 00:00:00" } });
			db.close();
		}
	}

	@ParameterizedTest
	@ValueSource(strings = { JOB, OTHER_JOB })
	void withoutEmailidsNothingIsSentAndItReturnsFalse(String job) throws Exception {
		assertFalse(run(job, "userlogins", "all"));
		assertEquals(0, smtp.getReceivedMessages().length);
	}

	static boolean run(String job, String... pairs) throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		return PluginRunner.runTask((CustomJobTask) Class.forName(job).getDeclaredConstructor().newInstance(), params);
	}

	/** The report's table rows, each as its cells separated by one space. */
	static Set<String> rows(MimeMessage mail) throws Exception {
		Set<String> rows = new HashSet<String>();
		Matcher row = Pattern.compile("<tr>(<td>.*?)</tr>", Pattern.DOTALL).matcher(new String(mail.getInputStream().readAllBytes(), "UTF-8"));
		while (row.find()) {
			rows.add(row.group(1).replaceAll("<td>|&nbsp;&nbsp;</td>|\\s+", " ").trim().replaceAll(" +", " "));
		}
		return rows;
	}
}
