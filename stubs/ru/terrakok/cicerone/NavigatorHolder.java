/* Stand-in for the Cicerone 2 navigation library (not served): the members this project calls. */
package ru.terrakok.cicerone;

public interface NavigatorHolder {
    void setNavigator(Navigator navigator);

    void removeNavigator();
}
