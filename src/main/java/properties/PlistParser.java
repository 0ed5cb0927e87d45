package properties;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;
import com.dd.plist.NSSet;
import com.dd.plist.NSString;
import com.dd.plist.PropertyListParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Property list parser: XML, binary and ASCII plists are read by dd-plist and turned into
 * PropertyValue trees.
 */
public final class PlistParser {
    /**
     * Returns the root value (a PropertyMap for a dictionary root). Data, date and UID values have
     * no counterpart: they are left out of their dictionary or array, and as the root give null.
     */
    public static Object parse(byte[] bytes) throws Exception {
        // PropertyListParser detects the XML, binary or ASCII format from the bytes.
        return convert(PropertyListParser.parse(bytes));
    }

    private static PropertyValue convert(NSObject object) {
        if (object instanceof NSDictionary) {
            PropertyMap map = new PropertyMap();
            for (Map.Entry<String, NSObject> entry : ((NSDictionary) object).entrySet()) {
                PropertyValue value = convert(entry.getValue());
                // An unsupported value is dropped, so its key then reads as absent.
                if (value != null) {
                    map.put(entry.getKey(), value);
                }
            }
            return map;
        }
        if (object instanceof NSNumber) {
            NSNumber number = (NSNumber) object;
            // dd-plist's INTEGER, REAL and BOOLEAN are 0, 1 and 2, the kinds PrimitiveValue uses.
            return new PrimitiveValue(number.type(), number.longValue(), number.doubleValue());
        }
        if (object instanceof NSString) {
            return new StringValue(((NSString) object).getContent());
        }
        if (object instanceof NSArray) {
            // Arrays and sets both become ArrayValue.
            return convertAll(((NSArray) object).getArray());
        }
        if (object instanceof NSSet) {
            return convertAll(((NSSet) object).allObjects());
        }
        // Data, date and UID values; the loops above drop them.
        return null;
    }

    private static ArrayValue convertAll(NSObject[] objects) {
        List<PropertyValue> items = new ArrayList<>();
        for (NSObject object : objects) {
            PropertyValue value = convert(object);
            if (value != null) {
                // Dropping items shifts later indices: [1, data, 2] becomes [1, 2].
                items.add(value);
            }
        }
        return new ArrayValue(items);
    }
}
