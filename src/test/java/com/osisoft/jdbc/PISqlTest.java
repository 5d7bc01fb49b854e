package com.osisoft.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PISqlTest {

	@Test
	void piSqlOfTheToolsBecomesMariaDBSql() {
		assertEquals("select * from picomp where time = '2010-09-20 13:00:00' and tag like '%_latitude'",
				Driver.translate("select * from picomp where time = date('20-Sep-10 13:00:00') and tag like '%_latitude'"));
		assertEquals("SELECT A.TAG FROM picomp A WHERE A.TIME = '2010-08-30 13:00:00'",
				Driver.translate("SELECT A.TAG FROM PICOMP A WHERE A.TIME = '30-Aug-2010 13:00:00'"));
		assertEquals("INSERT INTO picomp VALUES ('T','2026-12-16 13:00:00.250',1)",
				Driver.translate("INSERT INTO PICOMP VALUES ('T','16-Dec-26 13:00:00 250',1)"));
		assertEquals("SELECT tag, value FROM pisnapshot WHERE tag like 'sinu%'",
				Driver.translate("SELECT tag, value FROM pisnapshot WHERE tag like 'sinu*'"));
	}
}
