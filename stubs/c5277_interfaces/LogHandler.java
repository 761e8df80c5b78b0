// Stand-in for the c5277 host's logger: prints each record to standard output.
package c5277_interfaces;

import c5277_interfaces.enums.ELogType;

public class LogHandler {
    
    public void log(ELogType l_type, String l_tag, String l_text) {
        System.out.println(l_type + " [" + l_tag + "] " + l_text);
    }
}
