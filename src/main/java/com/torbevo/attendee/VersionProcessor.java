package com.torbevo.attendee;

import com.torbevo.data.ConstantData;
import com.torbevo.newcode.VersionData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the getversions.php reply into one VersionData per section, named by the keys of
 * ConstantData.getVersionMap, with the reply's version as the new one. A reply that
 * getVersionMap refuses gives an empty list.
 */
public class VersionProcessor {

	public List<VersionData> parseResult(String result) {
		// Never null: an exception from getVersionMap is logged and leaves this list empty.
		List<VersionData> list = new ArrayList<>();
		try {
			for (Map.Entry<String, String> entry : ConstantData.getVersionMap(result).entrySet()) {
				VersionData data = new VersionData();
				data.name = entry.getKey();
				// Only name and newVersion are set; the other VersionData fields keep their
				// defaults.
				data.newVersion = entry.getValue();
				list.add(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
