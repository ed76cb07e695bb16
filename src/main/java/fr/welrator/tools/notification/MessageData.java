/*
 * Decodes a JMS BytesMessage into a timestamp, a producer name, an id, payload bytes and string
 * properties, and renders them as text. The constructor is private, so fromBytesMessage is the
 * only way to build an instance; it fills the public fields in body order.
 */
package fr.welrator.tools.notification;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.jms.BytesMessage;
import javax.jms.JMSException;

public class MessageData {

    public long timestamp;
    public String prodName;
    public long id;
    public byte[] data;
    public Map<String, String> properties = new HashMap<String, String>();

    private MessageData() { }

    public String toString() {
        StringBuilder builder = new StringBuilder();

        Calendar snd = new GregorianCalendar();
        // timestamp holds seconds, so it is scaled to milliseconds; the receive time below is the
        // clock reading when toString runs.
        snd.setTimeInMillis(timestamp*1000);
        int sndH = snd.get(Calendar.HOUR_OF_DAY);
        int sndM = snd.get(Calendar.MINUTE);
        int sndS = snd.get(Calendar.SECOND);

        Calendar rcv = new GregorianCalendar();
        int rcvH = rcv.get(Calendar.HOUR_OF_DAY);
        int rcvM = rcv.get(Calendar.MINUTE);
        int rcvS = rcv.get(Calendar.SECOND);

        builder.append("[snd " + sndH + ":" + sndM + ":" + sndS +" | rcv " + rcvH + ":" + rcvM + ":" + rcvS + "]\n");

        builder.append("[msg #" + id + " from " + prodName + "]\n");

        Iterator<Map.Entry<String, String>> it = properties.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<String, String> pair = it.next();
            builder.append(pair.getKey() + " = " + pair.getValue() + "\n");
        }

        // Payload bytes are decoded with the platform default charset.
        builder.append("> " + new String(data));

        return builder.toString();
    }

    public static MessageData fromBytesMessage(BytesMessage bytesMsg) throws JMSException {
        MessageData ret = new MessageData();

        try {

            // A JMSException while reading properties ends the copy with what was read so far; the
            // body is still decoded.
            Enumeration<String> props = bytesMsg.getPropertyNames();

            while (props.hasMoreElements()) {
                String propName = props.nextElement();
                String propValue = bytesMsg.getStringProperty(propName);
                ret.properties.put(propName, propValue);
            }

        } catch (JMSException jmsEx) {}

        // Body layout: 8-byte timestamp, producer name ending in a zero byte, 8-byte id, 4-byte
        // payload size, then the payload.
        ret.timestamp = bytesMsg.readLong();

        ByteArrayOutputStream prodNameStream = new ByteArrayOutputStream();
        byte b;
        while ((b = bytesMsg.readByte()) != 0) { prodNameStream.write(b); }
        ret.prodName = prodNameStream.toString();

        ret.id = bytesMsg.readLong();

        int msgSize = bytesMsg.readInt();
        // Rejects a size such as -1, or one larger than the whole body, before allocating the
        // array.
        if (msgSize < 0 || msgSize > bytesMsg.getBodyLength()) {
            throw new JMSException("Invalid message size " + msgSize);
        }
        ret.data = new byte[msgSize];
        bytesMsg.readBytes(ret.data, msgSize);

        return ret;
    }
}
