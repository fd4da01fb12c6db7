/* Stand-in for the Cicerone 2 navigation library (not served): the members this project calls. */
package ru.terrakok.cicerone.result;

public interface ResultListener {
    void onResult(Object resultData);
}
