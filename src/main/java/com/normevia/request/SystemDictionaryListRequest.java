package com.normevia.request;

/**
 * Request of rest/systemDictionary/list.do: the dictionary entries of the typeCode given to the
 * constructor (education, fixedType, ...).
 */
public class SystemDictionaryListRequest {
    private String typeCode;

    public SystemDictionaryListRequest(String typeCode) {
        this.typeCode = typeCode;
    }
}
