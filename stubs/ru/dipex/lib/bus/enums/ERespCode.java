// Stand-in for the Dipex bus library's response codes.
package ru.dipex.lib.bus.enums;

public enum ERespCode {
    OK, REFUSED
}
