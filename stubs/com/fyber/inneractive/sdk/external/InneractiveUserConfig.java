// Stand-in for InnerActive/Fyber's SDK (com.fyber.inneractive.sdk.external.InneractiveUserConfig), which no
// registry serves: called members only.
package com.fyber.inneractive.sdk.external;

public class InneractiveUserConfig {
    public enum Gender { MALE, FEMALE }

    public int age;
    public Gender gender;
    public String zipCode;

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
