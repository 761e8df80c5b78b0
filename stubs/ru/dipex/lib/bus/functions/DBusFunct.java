// Stand-in for the Dipex bus library's base of the functions that a DBus packet carries.
package ru.dipex.lib.bus.functions;

public abstract class DBusFunct {
}
