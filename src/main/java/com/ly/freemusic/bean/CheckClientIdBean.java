/*
 * Nests a list of errors, each meta holding a rate limit plus remaining requests and reset time,
 * all as strings.
 */
package com.ly.freemusic.bean;

import java.util.List;

/**
 * Describe:
 */

public class CheckClientIdBean {


    public List<ErrorsBean> errors;

    /**
     * These are non-static inner classes, so creating one needs an enclosing CheckClientIdBean.
     */
    public class ErrorsBean {
        public MetaBean meta;

    }

    public class MetaBean {
        public RateLimitBean rate_limit;
        public String remaining_requests;
        public String reset_time;
    }

    public class RateLimitBean {
        public String max_nr_of_requests;
        public String name;
        public String time_window;
        public String bucket;
    }
}
