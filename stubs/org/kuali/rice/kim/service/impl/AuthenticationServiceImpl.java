/*
 * Stand-in for Kuali Rice 1.0 KIM (no registry serves it): the signed-in user is the request's
 * remote user (the project's HredocLoginFilter hands on a request that carries it).
 */
package org.kuali.rice.kim.service.impl;

import javax.servlet.http.HttpServletRequest;

import org.kuali.rice.kim.service.AuthenticationService;

public class AuthenticationServiceImpl implements AuthenticationService {

    public String getPrincipalName(HttpServletRequest request) {
        return request.getRemoteUser();
    }
}
