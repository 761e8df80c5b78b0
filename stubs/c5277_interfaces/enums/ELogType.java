// Stand-in for the c5277 host's log record types.
package c5277_interfaces.enums;

public enum ELogType {
    DBG, ERR
}
