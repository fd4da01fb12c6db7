package com.brivirel.ads;

/**
 * A network wrapper that OptimizerExtended loads by class name; args[0] names the command.
 */
public interface OptimizerNetworkWrapper {
    void ecex(Object... args);
}
