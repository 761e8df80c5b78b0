// Stand-in for the c5277 host's results of an interface call.
package c5277_interfaces.enums;

public enum EProcResult {
    OK, PARTIAL, UNSUPPORTED, SENSELESS, INVALID_DATA, FAULT
}
