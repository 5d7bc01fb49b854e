/*
 * Stand-in for the Magma platform's mail sender: javax.mail to the SMTP server that the system
 * properties mail.smtp.host and mail.smtp.port name (localhost:25 when unset).
 */
package com.enterprisehorizons.magma.server.util;

import javax.mail.Message.RecipientType;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class EMailUtils {

	private static final EMailUtils INSTANCE = new EMailUtils();

	public static EMailUtils getInstance() {
		return INSTANCE;
	}

	/**
	 * Sends the message to the addresses of to, cc and bcc (each separated by ';' or ','; cc and bcc
	 * may be null). The plug-ins attach no file, so attachment is not read.
	 */
	public void sendMail(String from, String to, String cc, String bcc, String message, String subject,
			String attachment, String contentType) throws MessagingException {
		MimeMessage mail = new MimeMessage(Session.getInstance(System.getProperties()));
		mail.setFrom(new InternetAddress(from));
		mail.setRecipients(RecipientType.TO, addresses(to));
		mail.setRecipients(RecipientType.CC, addresses(cc));
		mail.setRecipients(RecipientType.BCC, addresses(bcc));
		mail.setSubject(subject);
		mail.setContent(message, contentType);
		Transport.send(mail);
	}

	private static InternetAddress[] addresses(String list) throws MessagingException {
		return list == null ? null : InternetAddress.parse(list.replace(';', ','));
	}
}
