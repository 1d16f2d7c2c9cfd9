/*
 * Gives a Spring-managed service that takes its entity and DAO types from the generic arguments of
 * its direct subclass, and passes every BaseCRUDService call unchanged to that DAO. The
 * constructor reads the types by reflection. Spring then injects the context, and the
 * @PostConstruct hook fetches the DAO bean of the resolved class. No CRUD method may be called
 * before that hook has run, since until then dao is null.
 */
package pub.makers.daotemplate.service.impl;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

import pub.makers.daotemplate.dao.impl.BaseCRUDDaoImpl;
import pub.makers.daotemplate.service.BaseCRUDService;
import pub.makers.daotemplate.vo.Cond;
import pub.makers.daotemplate.vo.Conds;
import pub.makers.daotemplate.vo.Update;

public class BaseCRUDServiceImpl<T, ID extends Serializable, Dao extends BaseCRUDDaoImpl<T, ID>> implements BaseCRUDService<T>, ApplicationContextAware{
    private ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        context = applicationContext;
    }


    private Class<Dao> daoClass;
    private Class<T> entityClass;
    protected BaseCRUDDaoImpl<T, ID> dao;

    public BaseCRUDServiceImpl(){
        // Resolve entity and DAO classes from the subclass's generic type arguments
        Type type = getClass().getGenericSuperclass();
        // Only a direct subclass that names concrete type arguments is resolved. For example,
        // class X extends BaseCRUDServiceImpl<User, Long, UserDao> gives entityClass User and
        // daoClass UserDao; in any other case both stay null.
        if(ParameterizedType.class.isAssignableFrom(type.getClass())){
            Type[] parameterizedType = ((ParameterizedType)type).getActualTypeArguments();
            entityClass = (Class<T>) parameterizedType[0];
            // Index 2 skips the ID argument at index 1.
            daoClass = (Class<Dao>) parameterizedType[2];
        }
    }

    @PostConstruct
    private void initDao(){
        // Relies on Spring calling setApplicationContext before @PostConstruct. The lookup by type
        // expects exactly one bean of daoClass in the context.
        dao = context.getBean(daoClass);
    }


    @Override
    public T createEntity() {
        T t = null;
        try {
            // Needs an accessible no-argument constructor, and its checked reflection failures are
            // rethrown unchecked.
            t = entityClass.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return t;
    }

    @Override
    public Long count(Map<String, Object> paramMap) {
        return dao.count(paramMap);
    }

    @Override
    public Long count(List<Cond> condList) {
        return dao.count(condList);
    }

    @Override
    public Long count(Conds conds) {
        return dao.count(conds);
    }

    @Override
    public T getById(Serializable id) {
        return dao.getById(id);
    }

    @Override
    public T get(Map<String, Object> paramMap) {
        return dao.get(paramMap);
    }

    @Override
    public T get(Conds conds) {
        return dao.get(conds);
    }

    @Override
    public List<T> list(Map<String, Object> paramMap) {
        return dao.list(paramMap);
    }

    @Override
    public List<T> list(Conds conds) {
        return dao.list(conds);
    }

    @Override
    public List<T> list(List<Cond> condList) {
        return dao.list(condList);
    }

    @Override
    public void deleteById(Serializable id) {
        dao.deleteById(id);
    }

    @Override
    public T insert(T t) {
        // Insert maps to the DAO's add method.
        return dao.add(t);
    }

    @Override
    public T update(T t) {
        return dao.update(t);
    }

    @Override
    public void delete(Conds conds) {
        dao.delete(conds);
    }

    @Override
    public T update(Update u) {
        return dao.update(u);
    }
}
