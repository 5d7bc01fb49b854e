/*
 * Stand-in for the Magma platform's mail sender: javax.mail to the SMTP server that the system
 * properties mail.smtp.host and mail.smtp.port name (localhost:25 when unset).
 */
package com.enterprisehorizons.magma.server.util;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message.RecipientType;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class EMailUtils {

	private static final EMailUtils INSTANCE = new EMailUtils();

	public static EMailUtils getInstance() {
		return INSTANCE;
	}

	/**
	 * Sends the message to the addresses of to, cc and bcc (each separated by ';' or ','; cc and bcc
	 * may be null), with the named file attached when attachment is not null.
	 */
	public void sendMail(String from, String to, String cc, String bcc, String message, String subject,
			String attachment, String contentType) throws MessagingException {
		MimeMessage mail = new MimeMessage(Session.getInstance(System.getProperties()));
		mail.setFrom(new InternetAddress(from));
		mail.setRecipients(RecipientType.TO, addresses(to));
		mail.setRecipients(RecipientType.CC, addresses(cc));
		mail.setRecipients(RecipientType.BCC, addresses(bcc));
		mail.setSubject(subject);
		if (attachment == null) {
			mail.setContent(message, contentType);
		} else {
			MimeBodyPart text = new MimeBodyPart();
			text.setContent(message, contentType);
			MimeBodyPart file = new MimeBodyPart();
			file.setDataHandler(new DataHandler(new FileDataSource(attachment)));
			file.setFileName(new java.io.File(attachment).getName());
			MimeMultipart parts = new MimeMultipart();
			parts.addBodyPart(text);
			parts.addBodyPart(file);
			mail.setContent(parts);
		}
		Transport.send(mail);
	}

	private static InternetAddress[] addresses(String list) throws MessagingException {
		return list == null ? null : InternetAddress.parse(list.replace(';', ','));
	}
}
