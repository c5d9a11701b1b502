package com.normevia.request;

/**
 * Request of rest/member/findMember.do: the profile of the member whose id is given to the
 * constructor.
 */
public class FindMemberRequest {
    private String id;

    public FindMemberRequest(String id) {
        this.id = id;
    }
}
