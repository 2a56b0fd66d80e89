package app.pay.order;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.assets.secure.Logger;

/**
 * A channel's fee table: one entry a billing point. Each element under the root is an entry; its
 * child elements give, in order, the billing point's key, its level (the price), value and unit.
 */
public class XmlConfig {
    private final List<ConfigEntry> entries = new ArrayList<>();

    public static XmlConfig parse(String xml) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
            XmlConfig config = new XmlConfig();
            for (Element item : children(root)) {
                List<Element> fields = children(item);
                String[] values = new String[4];
                for (int i = 0; i < values.length; i++) {
                    values[i] = i < fields.size() ? fields.get(i).getTextContent().trim() : "";
                }
                int level = values[1].isEmpty() ? 0 : Integer.parseInt(values[1]);
                config.entries.add(new ConfigEntry(values[0], level, values[2], values[3]));
            }
            return config;
        } catch (Exception e) {
            Logger.e("XmlConfig", "bad fee table: " + e);
            return null;
        }
    }

    private static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                list.add((Element) nodes.item(i));
            }
        }
        return list;
    }

    /** The first entry whose key is key, or null. */
    public ConfigEntry findFirstEntry(String key) {
        for (ConfigEntry entry : entries) {
            if (entry.key.equals(key)) {
                return entry;
            }
        }
        return null;
    }

    public static class ConfigEntry {
        private final String key;
        private final int level;
        private final String value;
        private final String unit;

        ConfigEntry(String key, int level, String value, String unit) {
            this.key = key;
            this.level = level;
            this.value = value;
            this.unit = unit;
        }

        public int getLevel() {
            return level;
        }

        public String getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }
    }
}
