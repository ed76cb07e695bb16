/*
 * Names of JMS message properties; ID drives listener dispatch and COMPONENT is the property the
 * STAGE selector tests.
 */
package fr.welrator.tools.notification;

public class NotifConstants {
	public static final String DST_APP = "DST_APP";
	public static final String COMPONENT = "COMPONENT";
	public static final String ID = "ID";
	public static final String SUB_COMPONENT = "SUB_COMPONENT";

	private NotifConstants() {}
}
